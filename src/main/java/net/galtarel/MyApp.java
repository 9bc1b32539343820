/*
 * Application subclass that exposes static analytics and crash-reporting hooks. Every hook has an
 * empty body except initCrashReporting and startCrashReporting, which pass the context on to
 * Analytics.logFirstScanOrCreate and Analytics.logManyScans. On creation it first asks AppGate,
 * built from this application, whether to stop, and it runs the platform onCreate only when
 * AppGate says no.
 */
package net.galtarel;

import android.app.Application;
import android.content.Context;

import analytics.Analytics;

import startup.AppGate;

public class MyApp extends Application {

	public static void trackEvent(final Context context, final String category) {
	}

	public static void trackEventWithValue(final Context context, final String category, final String value) {
	}

	public static void logException(final Exception exception) {
	}

	public static void trackTiming(final String category, final String variable, final long millis, final String label) {
	}

	public static void initAnalytics(Context context) {
	}

	public static void initCrashReporting(final Context context) {
		Analytics.logFirstScanOrCreate(context);
	}

	public static void startCrashReporting(final Context context) {
		Analytics.logManyScans(context);
	}

	public static void trackScreen(final Context context) {
	}

	public static void trackScreenName(Context context, String screenName) {
	}

	public static void stopAnalytics(final Context context) {
	}

	@Override
	public void onCreate() {
		if (AppGate.create(this).shouldStop()) return;

		super.onCreate();
	}

}
