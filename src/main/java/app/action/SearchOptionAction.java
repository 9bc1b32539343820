/*
 * Opens a url through UrlOpener on launch, under a title the caller passes as literal text rather
 * than a resource id. The icon is the search icon.
 */
package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.action.Action;
import app.camera.util.UrlOpener;

public class SearchOptionAction extends Action {

    private final String title;
    private final String url;

    public SearchOptionAction(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public void launch(FragmentActivity activity) {
        UrlOpener.openUrl(activity, this.url);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_search_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        // The text is returned unchanged; the Context is not used.
        return this.title;
    }

    @Override
    public String getLabel() {
        return "Search Option";
    }
}
