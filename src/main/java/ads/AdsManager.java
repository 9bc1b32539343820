package ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teacapps.barcodescanner.R;

import java.util.WeakHashMap;

import adunits.AdUnits;
import adunits.BannerAd;
import app.camera.util.ConfigKey;
import billing.FeatureFlags;
import consent.ConsentManager;

/**
 * Banners of the free build: one at the bottom of a screen that asks for it, and content banners
 * inside lists. Ads show only while the build is free, consent allows them and the screen's
 * config switch is on.
 */
public abstract class AdsManager {

	private static final WeakHashMap<Activity, ConfigKey> requested = new WeakHashMap<>();
	private static BannerAd screenBanner;

	private static boolean adsAllowed(Context context) {
		return FeatureFlags.isFreeVersion(context) && ConsentManager.adsAllowed;
	}

	private static FrameLayout bannerContainer(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		FrameLayout container = content.findViewById(R.id.content_ad_view_layout);
		if (container == null) {
			container = new FrameLayout(activity);
			container.setId(R.id.content_ad_view_layout);
			content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		return container;
	}

	/**
	 * Shows the screen banner when ads are allowed and the switch is on, else removes it.
	 */
	public static void resumeAds(Activity activity, ConfigKey enabledSwitch) {
		requested.put(activity, enabledSwitch);
		if (adsAllowed(activity) && enabledSwitch.getBoolean()) {
			if (screenBanner == null) {
				screenBanner = BannerAdFactory.createBannerAd(activity, AdUnits.AdType.BANNER);
			}
			screenBanner.attachTo(bannerContainer(activity));
		} else if (screenBanner != null) {
			screenBanner.attachTo(null);
		}
	}

	public static void pauseAds(Context context) {
		requested.remove(context);
		if (screenBanner != null) {
			screenBanner.attachTo(null);
		}
	}

	/**
	 * Shows again what the screen asked for, e.g. once consent allows ads.
	 */
	public static void refresh(Activity activity) {
		ConfigKey enabledSwitch = requested.get(activity);
		if (enabledSwitch != null) {
			resumeAds(activity, enabledSwitch);
		}
	}

	public static void initContentAd(View view) {
		view.setTag(R.id.content_ad_view_layout, BannerAdFactory.createBannerAd(view.getContext(), AdUnits.AdType.CONTENT));
	}

	public static void showContentAd(View view) {
		BannerAd contentAd = (BannerAd) view.getTag(R.id.content_ad_view_layout);
		if (contentAd != null) {
			contentAd.attachTo(adsAllowed(view.getContext()) ? (FrameLayout) view : null);
		}
	}
}
