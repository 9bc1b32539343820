/*
 * Shows a short toast when a code is scanned. The text is parsed for its format, which gives a
 * type title and a display string. A bold duplicate heading goes first when one is flagged. The
 * display text is then cut down, and the line for it is left out when it is empty.
 */
package app.barcode;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.teacapps.barcodescanner.R;

import app.camera.util.ToastUtils;
import app.camera.util.TextUtils2;

public abstract class ScanNotifier {

    public static void showScanResult(Context ctx, String text, CodeFormat encodeRequest, boolean isDuplicate) {
        ParsedResultHandler result = ParsedResultHandler.parse(encodeRequest, text);

        // The display text is cut by TextUtils2.truncateFirstLine with a limit of 30, so long
        // payloads stay inside a short toast.
        String displayText = TextUtils2.truncateFirstLine(result.getDisplayText(true, ctx).toString(), 30);
        String parsedResultType = ctx.getString(result.getTitle());

        SpannableStringBuilder message = new SpannableStringBuilder();
        if (isDuplicate) {
            // The span covers only the heading text, so the rest of the message is not bold.
            message.append(ctx.getString(R.string.title_duplicate_barcode), new StyleSpan(Typeface.BOLD), 0).append('\n');
        }
        message.append(ctx.getString(R.string.message_code_of_certain_kind_detected, parsedResultType));
        if (!displayText.isEmpty()) {
            message.append('\n').append(displayText);
        }

        // The application context is passed instead of ctx, so the toast is not tied to the
        // lifetime of the caller's context.
        ToastUtils.showOnMainThread(ctx.getApplicationContext(), message, Toast.LENGTH_SHORT, true);
    }
}
