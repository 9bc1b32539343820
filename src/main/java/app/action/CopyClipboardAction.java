/*
 * Copies a fixed text to the clipboard through ClipboardUtils on launch. The title comes from a
 * string resource chosen by the caller.
 */
package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.action.Action;
import app.camera.util.ClipboardUtils;

public class CopyClipboardAction extends Action {

    /**
     * A string resource id resolved in getTitle; the copied value is text, not this label.
     */
    private final int labelRes;
    private final String text;

    public CopyClipboardAction(int labelRes, String text) {
        this.labelRes = labelRes;
        this.text = text;
    }

    @Override
    public void launch(FragmentActivity activity) {
        ClipboardUtils.copyText(activity, this.text);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_content_copy_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(this.labelRes);
    }

    @Override
    public String getLabel() {
        return "Copy Clipboard";
    }
}
