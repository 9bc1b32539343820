/*
 * Stand-in for the Google Mobile Ads SDK (not served here). It serves no ad: every load fails with
 * "no fill" (error code 3).
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
