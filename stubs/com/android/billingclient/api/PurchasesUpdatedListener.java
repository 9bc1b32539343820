/*
 * Stand-in for Google Play Billing (not served here). It answers unpaid: the product has a price,
 * but a purchase flow never completes and nothing is owned.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
