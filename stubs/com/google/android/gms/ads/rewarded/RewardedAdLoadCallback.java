/*
 * Stand-in for the Google Mobile Ads SDK (not served here). It serves no ad: every load fails with
 * "no fill" (error code 3).
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
