/*
 * Wraps one InterstitialLoader. load requests an ad only in the free version, using the unit
 * AdUnitSelector picks from a remote config. show displays the ad if one has loaded.
 */
package ads;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.camera.util.ConfigKey;

import billing.FeatureFlags;

public class InterstitialAdManager {

	private final InterstitialLoader interstitial;

	public InterstitialAdManager() {
		interstitial = new InterstitialLoader();
	}

	/**
	 * An empty result means no entry matched, and the loader then skips the request.
	 */
	public static String getConfigAdUnit(Context appContext) {
		String config = ConfigKey.EXTERNAL_WEBSITE_INTERSTITIAL_CONFIG.getString();
		return AdUnitSelector.selectAdUnit(appContext, config);
	}

	public void load(Context appContext) {
		if (FeatureFlags.isFreeVersion(appContext)) {
			interstitial.load(appContext, getConfigAdUnit(appContext));
		}
	}

	public void show(FragmentActivity activity) {
		interstitial.show(activity);
	}

}
