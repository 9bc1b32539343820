/*
 * Builds Google Mobile Ads banner views and works out their sizes. The standard banner uses an
 * anchored adaptive size across the full screen width, while content banners take their size from
 * a remote config string. createBannerAd returns a view that starts loading at once. attachTo then
 * moves that view between containers, pausing it while it is detached.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import adunits.AdUnits;
import adunits.BannerAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.galtarel.MyApp;

import app.camera.util.ConfigKey;
import app.camera.util.DisplayUtils;

public abstract class BannerAdFactory {

	private static AdSize getBannerAdSize(Context context) {
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, DisplayUtils.getWidthDp(context));
	}

	/**
	 * Pixel height of the same size the standard banner uses, so callers can match the space it
	 * takes.
	 */
	public static int getBannerHeight(Context context) {
		return getBannerAdSize(context).getHeightInPixels(context);
	}

	/**
	 * "medium_rectangle" selects the fixed 300x250 size. Every other value, including an empty
	 * one, goes through parseBannerSize.
	 */
	private static AdSize getContentBannerSize(Context context) {
		String size = ConfigKey.CONTENT_BANNER_AD_SIZE.getString();
		if ("medium_rectangle".equals(size)) {
			return AdSize.MEDIUM_RECTANGLE;
		}
		return parseBannerSize(context, size);
	}

	/**
	 * A value starting with a digit is a percentage of screen width ("50%") or an absolute dp
	 * width capped at the screen width. Either result is raised to at least 120 dp. Other values,
	 * and values that fail to parse, keep the full width.
	 */
	private static AdSize parseBannerSize(Context context, String size) {
		int width = DisplayUtils.getWidthDp(context);
		if (!size.isEmpty() && Character.isDigit(size.charAt(0))) {
			boolean percent = size.endsWith("%");
			if ((percent)) {
				size = size.substring(0, size.length() - 1);
			}
			try {
				int value = Integer.parseInt(size);
				// With a 400 dp screen, "50%" gives 200, "500" gives 400, and "10%" gives 40,
				// which the next line raises to 120.
				width = percent ? value * width / 100 : Math.min(width, value);
				width = Math.max(120, width);
			} catch (NumberFormatException e) {
				MyApp.logException(e);
			}
		}
		return AdSize.getCurrentOrientationInlineAdaptiveBannerSize(context, width);
	}

	public static BannerAd createBannerAd(Context context, AdUnits.AdType adType) {
		return new BannerAdView(context, adType);
	}

	private static class BannerAdView implements BannerAd {

		private final AdView adView;

		BannerAdView(Context context, AdUnits.AdType adType) {
			Context appContext = context.getApplicationContext();
			this.adView = new AdView(appContext);
			// Sizing uses the caller's context, while the view and the ad unit lookup use the
			// application context. Each click is tracked under the ad type's name.
			AdSize adSize = adType == AdUnits.AdType.BANNER ? getBannerAdSize(context) : getContentBannerSize(context);
			String adUnitId = adType.getAdUnitId(appContext);
			adView.setAdSize(adSize);
			adView.setAdUnitId(adUnitId);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					MyApp.trackEvent(appContext, adType.toString());
				}
			});
			adView.loadAd(new AdRequest.Builder().build());
		}

		@Override
		public void attachTo(FrameLayout container) {
			// The view is paused before it is detached, and it resumes only when a container is
			// given. Passing null therefore removes the view and leaves it paused.
			adView.pause();
			ViewParent parent = adView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(adView);
			}
			if (container != null) {
				container.addView(adView);
				adView.resume();
			}
		}

	}

}
