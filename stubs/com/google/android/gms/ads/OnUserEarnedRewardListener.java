/*
 * Stand-in for the Google Mobile Ads SDK (not served here). It serves no ad: every load fails with
 * "no fill" (error code 3).
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
