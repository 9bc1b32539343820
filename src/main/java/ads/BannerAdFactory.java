package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import adunits.AdUnits;
import adunits.BannerAd;

import h2.c_2;
import h2.f_2;
import h2.g_2;
import h2.h_2;

import net.galtarel.MyApp;

import app.camera.util.ConfigKey;
import app.camera.util.DisplayUtils;

public abstract class BannerAdFactory {

	private static g_2 getBannerAdSize(Context context) {
		return g_2.a(context, DisplayUtils.getWidthDp(context));
	}

	public static int getBannerHeight(Context context) {
		return getBannerAdSize(context).d(context);
	}

	private static g_2 getContentBannerSize(Context context) {
		String size = ConfigKey.CONTENT_BANNER_AD_SIZE.getString();
		if ("medium_rectangle".equals(size)) {
			return g_2.m;
		}
		return parseBannerSize(context, size);
	}

	/**
	 * Only strings starting with a digit are parsed. "80%" takes that share of the screen width,
	 * and a plain number caps the width in dp.
	 */
	private static g_2 parseBannerSize(Context context, String size) {
		int width = DisplayUtils.getWidthDp(context);
		if (!size.isEmpty() && Character.isDigit(size.charAt(0))) {
			boolean percent = size.endsWith("%");
			if ((percent)) {
				size = size.substring(0, size.length() - 1);
			}
			try {
				int value = Integer.parseInt(size);
				// With a 400 dp screen, "50%" gives 200 and "300" gives 300. Either result is
				// raised to at least 120.
				width = percent ? value * width / 100 : Math.min(width, value);
				width = Math.max(120, width);
			} catch (NumberFormatException e) {
				// An unparsable number keeps the full screen width.
				MyApp.logException(e);
			}
		}
		return g_2.b(context, width);
	}

	public static BannerAd createBannerAd(Context context, AdUnits.AdType adType) {
		return new BannerAdView(context, adType);
	}

	private static class BannerAdView implements BannerAd {

		private final h_2 adView;

		BannerAdView(Context context, AdUnits.AdType adType) {
			Context appContext = context.getApplicationContext();
			this.adView = new h_2(appContext);
			// Only BANNER uses the screen-width size. Every other type reads its size from config.
			g_2 adSize = adType == AdUnits.AdType.BANNER ? getBannerAdSize(context) : getContentBannerSize(context);
			String adUnitId = adType.getAdUnitId(appContext);
			adView.setAdSize(adSize);
			adView.setAdUnitId(adUnitId);
			adView.setAdListener(new c_2() {
				@Override
				public void h() {
					MyApp.trackEvent(appContext, adType.toString());
				}
			});
			adView.b(new f_2.a_2().c());
		}

		@Override
		public void attachTo(FrameLayout container) {
			// A view can have only one parent, so it is removed from any previous container first.
			// A null container only detaches it.
			adView.c();
			ViewParent parent = adView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(adView);
			}
			if (container != null) {
				container.addView(adView);
				adView.d();
			}
		}

	}

}
