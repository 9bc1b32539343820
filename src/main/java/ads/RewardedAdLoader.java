package ads;

import android.app.Activity;
import android.content.Context;

import h2.f_2;
import h2.l_2;

import s2.a_2;
import s2.b_2;
import s2.c_2;

public class RewardedAdLoader extends c_2 {

	private static void showRewarded(b_2 rewardedAd, Activity activity, RewardListener listener) {
		rewardedAd.b(activity, rewardItem -> notifyReward(listener, rewardItem));
	}

	private static void notifyReward(RewardListener listener, a_2 rewardItem) {
		listener.onRewardEarned();
	}

	private RewardCallback callback = null;

	@Override
	public void a(l_2 loadAdError) {
		super.a(loadAdError);
		if (callback != null) {
			callback.dismiss();
			callback = null;
		}
	}

	@Override
	public void b(Object o) {
		onLoaded((b_2) o);
	}

	/**
	 * A non-null callback means a load is pending. A second call only swaps in the newer callback,
	 * and the older one gets neither dismiss nor showAd.
	 */
	public void load(Context context, String adUnitId, RewardCallback callback) {
		if (this.callback != null) {
			this.callback = callback;
		} else {
			this.callback = callback;
			b_2.a(context, adUnitId, new f_2.a_2().c(), this);
		}

	}

	public void onLoaded(final b_2 rewardedAd) {
		super.b(rewardedAd);
		if (callback != null) {
			// The callback is cleared after one delivery.
			callback.showAd((activity, listener) -> showRewarded(rewardedAd, activity, listener));
			callback = null;
		}
	}

}
