/*
 * Opens a stored string either as a feedback e-mail or as a view intent, and shows a long error
 * toast when no app can handle it.
 */
package support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.teacapps.barcodescanner.R;

import app.camera.util.EmailIntents;
import app.camera.util.ToastUtils;

/**
 * Opens a link in the app that handles it; a bare e-mail address becomes a feedback e-mail.
 */
public final class ExternalUriLauncher {

    private final String url;

    private ExternalUriLauncher(String url) {
        this.url = url;
    }

    public static ExternalUriLauncher forUrl(String url) {
        return new ExternalUriLauncher(url);
    }

    public void launch(Activity activity) {
        Uri uri = Uri.parse(url);
        try {
            // Only a string with no scheme that contains an @ takes the e-mail path; mailto: and
            // http: links have a scheme, so they go to the view intent.
            if (uri.getScheme() == null && url.contains("@")) {
                EmailIntents.sendEmail(activity, url, activity.getString(R.string.summary_feedback), null);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, activity.getString(R.string.message_error_during_action), Toast.LENGTH_LONG);
        }
    }
}
