/*
 * Starts an activity for an intent and, unless told not to, turns a failure into a message shown
 * as a toast or a dialog. toErrorKind classifies the exception, and the scheme of the intent's
 * data refines that kind into the message shown.
 */
package app.camera.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.detail.ResourceMessageDialog;
import net.galtarel.ui.detail.UnknownSchemeDialog;

public abstract class IntentLauncher {

    /**
     * Error kinds, compared only with each other by equality.
     */
    private static final int FAILURE_UNKNOWN = 2;
    private static final int FAILURE_UNSUPPORTED_ACTION = 1;
    private static final int FAILURE_UNSUPPORTED_FILE_ACTION = 3;
    private static final int FAILURE_UNSUPPORTED_URL_ACTION = 4;

    private static int toErrorKind(Exception exception) {
        if (exception instanceof ActivityNotFoundException) {
            return FAILURE_UNSUPPORTED_ACTION;
        }
        if (exception instanceof FileUriExposedException) {
            return FAILURE_UNSUPPORTED_FILE_ACTION;
        }
        return FAILURE_UNKNOWN;
    }

    /**
     * With showNoErrors true the call is not guarded, so any exception reaches the caller.
     */
    public static void startActivityOrShowError(FragmentActivity activity, Intent intent, boolean showNoErrors, boolean useToast) {
        if (showNoErrors) {
            startActivity(activity, intent);
            return;
        }
        try {
            startActivity(activity, intent);
        } catch (Exception e) {
            int errorKind = toErrorKind(e);
            Uri data = intent.getData();
            String scheme = data == null ? null : data.getScheme();
            int resultId = R.string.please_install_app_for_this_url;
            // A missing handler is refined by scheme. A file scheme gets the local-file message
            // and http or https gets the browser message. Any other non-null scheme, such as tel,
            // shows UnknownSchemeDialog or a toast and returns at once, while a null scheme keeps
            // the install message.
            if (errorKind == FAILURE_UNSUPPORTED_ACTION) {
                if ("file".equalsIgnoreCase(scheme)) {
                    errorKind = FAILURE_UNSUPPORTED_FILE_ACTION;
                } else if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    if (scheme != null) {
                        if (useToast) {
                            ToastUtils.showFormatted(activity, R.string.please_install_app_for_this_url, new Object[0]);
                        } else {
                            UnknownSchemeDialog.newInstance(scheme).showDialogSafely(activity);
                        }
                        return;
                    }
                } else {
                    errorKind = FAILURE_UNSUPPORTED_URL_ACTION;
                }
            }
            // FileUriExposedException also leads to the local-file message, and any other
            // exception gets the blocked message.
            if (errorKind != FAILURE_UNKNOWN) {
                if (errorKind == FAILURE_UNSUPPORTED_FILE_ACTION) {
                    resultId = R.string.message_error_opening_local_files_seems_to_be_unsupported;
                } else if (errorKind == FAILURE_UNSUPPORTED_URL_ACTION) {
                    resultId = R.string.message_error_web_browser_must_be_installed_and_enabled_to_open_url;
                }
            } else {
                resultId = R.string.message_error_opening_this_url_seems_to_be_blocked;
            }
            // useToast chooses a toast instead of ResourceMessageDialog.
            if (useToast) {
                ToastUtils.showFormatted(activity, resultId, new Object[0]);
            } else {
                ResourceMessageDialog.newInstance(resultId).showDialogSafely(activity);
            }
        }
    }

    private static void startActivity(FragmentActivity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
