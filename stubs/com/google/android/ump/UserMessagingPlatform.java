/*
 * Stand-in for the User Messaging Platform entry point (not served here). A form loads only when
 * the consent setting (see ConsentInformation) asks for one; every form closes at once.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        if (new ConsentInformation().isConsentFormAvailable()) {
            successListener.onConsentFormLoadSuccess(new ConsentForm());
        } else {
            failureListener.onConsentFormLoadFailure(new FormError(1, "no form needed"));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new ConsentForm().show(activity, listener);
    }
}
