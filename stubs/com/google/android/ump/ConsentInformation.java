/*
 * Stand-in for the User Messaging Platform consent SDK (not served here). The consent state comes
 * from the system property "ump.consent": "not_required" (the default), "required" or "obtained".
 */
package com.google.android.ump;

import android.app.Activity;

/**
 * Consent comes from the system property, not from the consent server, so getConsentStatus never
 * gives UNKNOWN, unlike the real SDK, which reports UNKNOWN until an update succeeds.
 */
public class ConsentInformation {

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static String setting() {
        return System.getProperty("ump.consent", "not_required");
    }

    public int getConsentStatus() {
        switch (setting()) {
            case "required":
                return ConsentStatus.REQUIRED;
            case "obtained":
                return ConsentStatus.OBTAINED;
            default:
                return ConsentStatus.NOT_REQUIRED;
        }
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() != ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED
                ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // The success listener is called at once, and the activity and parameters are ignored; the
        // real SDK asks its server asynchronously and may call the failure listener instead.
        successListener.onConsentInfoUpdateSuccess();
    }
}
