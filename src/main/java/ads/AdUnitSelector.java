/*
 * Chooses an ad unit id from a JSON array by comparing each entry's thresholds with two stored
 * usage counters: the first-open time and the camera scan count. Any parse or read failure is
 * logged, and the result falls back to the last match so far, or to the empty string.
 */
package ads;

import android.content.Context;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.UsageKey;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks an ad unit from a JSON list of configs. The last entry whose install-age and
 * scan-count thresholds are met wins.
 */
public abstract class AdUnitSelector {

	public static String selectAdUnit(Context context, String json) {
		String selectedUnit = "";
		try {
			JSONArray configs = new JSONArray(json);
			if (configs.length() > 0) {

				long firstOpenTime = UsageKey.FIRST_OPEN_TIME_MILLIS.getValue(context, (long) 0);
				// Integer division truncates to whole days, so 36 hours counts as 1 day. If no
				// first-open time was stored, the default 0 makes this the day count since the
				// epoch.
				long daysSinceInstall = (System.currentTimeMillis() - firstOpenTime) / (1000 * 60 * 60 * 24);
				long scanCount = UsageKey.CAMERA_SCAN_COUNT.getValue(context, (long) 0);

				for (int i = 0, size = configs.length(); i < size; ++i) {
					JSONObject config = configs.getJSONObject(i);
					// A missing key reads as 0, which any counter meets.
					long minDaysSinceInstall = config.optLong("minInstallDays");
					long minScanCount = config.optLong("minScanCount");

					if (daysSinceInstall >= minDaysSinceInstall && scanCount >= minScanCount) {
						// Passing the current selection as the fallback keeps an earlier match
						// when this entry has no adUnitId.
						selectedUnit = config.optString("adUnitId", selectedUnit);
					}
				}
			}
		} catch (Exception e) {
			MyApp.logException(e);
		}
		return selectedUnit;
	}
}
