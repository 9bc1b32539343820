/*
 * Stand-in for the Google Mobile Ads SDK (not served here). It serves no ad: every load fails with
 * "no fill" (error code 3).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
