/*
 * Stand-in for Google Play Billing (not served here). It answers unpaid: the product has a price,
 * but a purchase flow never completes and nothing is owned.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {

    SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
