/*
 * Shows toasts through UiThreadExecutor and keeps a soft reference to the last toast. Each new
 * toast cancels the previous one, so rapid messages replace each other instead of waiting in turn.
 */
package app.camera.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public abstract class ToastUtils {

    /**
     * A soft reference, so the toast can be collected and get() may then return null.
     */
    private static SoftReference lastToast;

    private static void showToast(Context context, CharSequence text, int duration, boolean topGravity) {
        Toast previous;
        if (lastToast != null && (previous = (Toast) lastToast.get()) != null) {
            previous.cancel();
        }
        Toast toast = Toast.makeText(context, text, duration);
        lastToast = new SoftReference<>(toast);
        if (topGravity) {
            toast.setGravity(Gravity.TOP, 0, 0);
        }
        // getView can return null, and then the message keeps its default alignment.
        View view = toast.getView();
        TextView textView;
        if (view != null && (textView = (TextView) view.findViewById(android.R.id.message)) != null) {
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public static void showFormatted(Context context, int formatResId, Object... formatArgs) {
        // Duration 0 is Toast.LENGTH_SHORT, and the toast keeps its default position.
        showOnMainThread(context, context.getString(formatResId, formatArgs), 0, false);
    }

    public static void show(Context context, CharSequence message, int length) {
        showOnMainThread(context, message, length, false);
    }

    public static void showOnMainThread(final Context context, final CharSequence message, final int length, final boolean useTopGravity) {
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                ToastUtils.showToast(context, message, length, useTopGravity);
            }
        });
    }
}
