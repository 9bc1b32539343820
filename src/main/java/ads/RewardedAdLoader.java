/*
 * Loads rewarded ads and hands each result to the single pending RewardCallback. On success the
 * callback gets a RewardedShower that displays the ad and reports an earned reward. On failure the
 * callback is dismissed. Either outcome clears the pending callback.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoader extends RewardedAdLoadCallback {

	private static void showRewarded(RewardedAd rewardedAd, Activity activity, RewardListener listener) {
		rewardedAd.show(activity, rewardItem -> notifyReward(listener, rewardItem));
	}

	/**
	 * The reward's type and amount are ignored; the listener only learns that a reward was earned.
	 */
	private static void notifyReward(RewardListener listener, RewardItem rewardItem) {
		listener.onRewardEarned();
	}

	private RewardCallback callback = null;

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		super.onAdFailedToLoad(loadAdError);
		if (callback != null) {
			callback.dismiss();
			callback = null;
		}
	}

	@Override
	public void onAdLoaded(RewardedAd o) {
		onLoaded(o);
	}

	public void load(Context context, String adUnitId, RewardCallback callback) {
		// While a request is in flight, a new call only replaces the callback, so the latest
		// caller receives the result and no second request starts.
		if (this.callback != null) {
			this.callback = callback;
		} else {
			this.callback = callback;
			RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), this);
		}

	}

	public void onLoaded(final RewardedAd rewardedAd) {
		super.onAdLoaded(rewardedAd);
		if (callback != null) {
			callback.showAd((activity, listener) -> showRewarded(rewardedAd, activity, listener));
			callback = null;
		}
	}

}
