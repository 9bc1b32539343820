/*
 * Holds at most one loaded interstitial ad. load starts an asynchronous request and stores the ad
 * when it arrives. The reference is cleared on load failure, on dismissal and on a failure to
 * show. Until another load succeeds, show then does nothing.
 */
package ads;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.util.Strings;

public class InterstitialLoader {

	private InterstitialAd interstitialAd;

	public void load(Context appContext, String adUnitId) {
		// Blank ids skip the request entirely, leaving any previously loaded ad in place.
		if (!Strings.isEmptyOrWhitespace(adUnitId)) {
			InterstitialAd.load(appContext, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					interstitialAd = null;
				}

				@Override
				public void onAdLoaded(InterstitialAd o) {
					onLoaded(o);
				}

				public void onLoaded(InterstitialAd interstitialAd) {
					InterstitialLoader.this.interstitialAd = interstitialAd;
					// The stored ad stays set while it is on screen and is dropped once it is
					// dismissed or fails to show.
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							InterstitialLoader.this.interstitialAd = null;
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							InterstitialLoader.this.interstitialAd = null;
						}
					});
				}
			});
		}
	}

	public void show(FragmentActivity activity) {
		if (interstitialAd != null) {
			interstitialAd.show(activity);
		}
	}

}
