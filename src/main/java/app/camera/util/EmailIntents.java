/*
 * Builds mailto URIs and opens a chooser to send email. A feedback shortcut packs the app version
 * string, locale, device info and OS release into the subject. sendFeedbackEmail and sendEmail
 * both call composeEmail with a single recipient.
 */
package app.camera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.teacapps.barcodescanner.R;

public abstract class EmailIntents {

    public static void sendFeedbackEmail(final Context context, final String mailto, final String error, final String version) {
        sendEmail(context, mailto,
                context.getString(R.string.title_email_subject_feedback,
                        "3.1.8-L " + LocaleUtils.getLocale(context) + " " + DeviceInfo.DEVICE_INFO + " " + Build.VERSION.RELEASE),
                context.getString(R.string.message_error_during_action_email_template, error, version));
    }

    public static void sendEmail(final Context context, final String recipientEmail, final String subject, final String body) {
        composeEmail(context, new String[]{recipientEmail}, null, null, subject, body);
    }

    public static void composeEmail(final Context context, final String[] to, final String[] cc, final String[] bcc, final String subject, final String body) {
        StringBuilder url = new StringBuilder();
        url.append("mailto:");
        if (to != null && to.length > 0) {
            // Recipients are joined with commas, skipping null or empty entries, and
            // percent-encoded as one string.
            url.append(Uri.encode(StringUtils.join(",", to)));
        }
        // The first query parameter gets '?' and each later one '&': with recipients and only the
        // subject "Hi there", the URI ends in ?subject=Hi%20there.
        char sep = '?';
        if (cc != null && cc.length > 0) {
            url.append(sep).append("cc=").append(Uri.encode(StringUtils.join(",", cc)));
            sep = '&';
        }
        if (bcc != null && bcc.length > 0) {
            url.append(sep).append("bcc=").append(Uri.encode(StringUtils.join(",", bcc)));
            sep = '&';
        }
        if (StringUtils.isNotEmpty(subject)) {
            url.append(sep).append("subject=").append(Uri.encode(subject));
            sep = '&';
        }
        if (StringUtils.isNotEmpty(body)) {
            url.append(sep).append("body=").append(Uri.encode(body));
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url.toString()));
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_send_email_dialogue)));
    }

}
