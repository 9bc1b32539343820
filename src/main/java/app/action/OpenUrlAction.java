/*
 * Opens a url through UrlOpener on launch, with title and icon given as resource ids. The
 * one-argument constructor uses the open-website title and the browser icon.
 */
package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.action.Action;
import app.camera.util.UrlOpener;

public class OpenUrlAction extends Action {

    private final String url;
    /**
     * titleRes is resolved through the Context in getTitle; iconRes is returned unchanged by
     * getIconRes.
     */
    private final int titleRes;
    private final int iconRes;

    public OpenUrlAction(String url, int titleRes, int iconRes) {
        this.url = url;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public OpenUrlAction(String url) {
        this(url, R.string.title_action_open_website, R.drawable.ic_open_in_browser_white_18dp);
    }

    @Override
    public void launch(FragmentActivity activity) {
        UrlOpener.openUrl(activity, this.url);
    }

    @Override
    public int getIconRes() {
        return this.iconRes;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(this.titleRes);
    }

    @Override
    public String getLabel() {
        return "Open URL";
    }
}
