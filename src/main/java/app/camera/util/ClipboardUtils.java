/*
 * Copies text to the system clipboard and reads it back. A copy goes through UiThreadExecutor,
 * then copyTextNow, then setClipboard. There the text is stored as a plain-text clip labelled with
 * the title_barcode string, and any failure is wrapped in WrappedException and logged rather than
 * thrown.
 */
package app.camera.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.BooleanSetting;

public abstract class ClipboardUtils {

    public static void copyText(Context context, CharSequence charSequence) {
        copyTextAsync(context, charSequence, false);
    }

    private static void copyTextAsync(final Context context, final CharSequence charSequence, final boolean showMessageToUser) {
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                ClipboardUtils.copyTextNow(context, charSequence, showMessageToUser);
            }
        });
    }

    private static void setClipboard(Context context, CharSequence text, boolean showMessageToUser) {
        try {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.title_barcode), text));
            // A toast appears only when the flag is false: copyText passes false and shows it,
            // while copyIfEnabled passes true and copies silently.
            if (!showMessageToUser) {
                ToastUtils.showFormatted(context, R.string.message_copied_to_clipboard, new Object[0]);
            }
        } catch (Exception e) {
            MyApp.logException(new WrappedException(e));
        }
    }

    public static void copyIfEnabled(Context context, CharSequence text) {
        // The setting defaults to false, so nothing is copied until it has been switched on.
        if (BooleanSetting.COPY_CLIPBOARD_ENABLED.getValue(context, false)) {
            copyTextAsync(context, text, true);
        }
    }

    public static CharSequence readClipboard(Context context) {
        ClipData clipData = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Null both when there is no clip and when it has no items; otherwise only the first item
        // is read, coerced to text.
        if (clipData == null || clipData.getItemCount() <= 0) {
            return null;
        }
        return clipData.getItemAt(0).coerceToText(context);
    }

    private static void copyTextNow(Context context, CharSequence text, boolean showMessageToUser) {
        setClipboard(context, text, showMessageToUser);
    }
}
