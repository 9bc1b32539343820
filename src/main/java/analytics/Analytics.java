/*
 * Sends analytics events and applies the user's consent choices through Firebase Analytics. Each
 * method looks up the shared instance from the given context, so no state is held here.
 */
package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.Map;

public abstract class Analytics {

    public static void logFirstScanOrCreate(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("first_scan_or_create", null);
    }

    public static void logManyScans(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("many_scans", null);
    }

    /**
     * Analytics storage and the collection switch follow consentToCollect, while all three ad
     * consent types follow consentToProcess. For example, (true, false) grants analytics storage
     * but denies every ad type.
     */
    public static void setConsent(Context context, boolean consentToCollect, boolean consentToProcess) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        FirebaseAnalytics.ConsentStatus value = consentToProcess
                ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings =
                new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
                consentToCollect ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, value);
        consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, value);
        consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, value);
        analytics.setConsent(consentSettings);
        analytics.setAnalyticsCollectionEnabled(consentToCollect);
    }

}
