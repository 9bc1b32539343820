package ads;

import android.content.Context;

import androidx.fragment.app.e_2;

import h2.f_2;
import h2.k_2;

import r5.l_2;

public class InterstitialLoader {

	/**
	 * Null whenever no loaded ad is ready. It is cleared on load failure and by both callbacks
	 * registered after loading.
	 */
	private n2.a_2 interstitialAd;

	public void load(Context appContext, String adUnitId) {
		if (!l_2.a(adUnitId)) {
			n2.a_2.a(appContext, adUnitId, new f_2.a_2().c(), new n2.b_2() {
				@Override
				public void a(h2.l_2 loadAdError) {
					interstitialAd = null;
				}

				@Override
				public void b(Object o) {
					onLoaded((n2.a_2) o);
				}

				public void onLoaded(n2.a_2 interstitialAd) {
					InterstitialLoader.this.interstitialAd = interstitialAd;
					interstitialAd.b(new k_2() {
						@Override
						public void b() {
							InterstitialLoader.this.interstitialAd = null;
						}

						@Override
						public void c(h2.a_2 adError) {
							InterstitialLoader.this.interstitialAd = null;
						}
					});
				}
			});
		}
	}

	/**
	 * Does nothing until a load has succeeded and the ad was not cleared since.
	 */
	public void show(e_2 activity) {
		if (interstitialAd != null) {
			interstitialAd.d(activity);
		}
	}

}
