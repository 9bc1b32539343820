/*
 * Abstract base for search actions. It supplies the search icon, a title from a resource id, and a
 * url for subclasses; launch is not implemented here and is left to subclasses.
 */
package app.action;

import android.content.Context;

import com.teacapps.barcodescanner.R;

import app.action.Action;

public abstract class SearchOnlineAction extends Action {

    private final int titleRes;
    /**
     * Protected so that subclass launch code can read the url it opens.
     */
    protected final String url;

    public SearchOnlineAction(String url, int titleRes) {
        this.url = url;
        this.titleRes = titleRes;
    }

    /**
     * Defaults the title to the generic search-online resource.
     */
    public SearchOnlineAction(String url) {
        this(url, R.string.title_action_search_online);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_search_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(this.titleRes);
    }

    @Override
    public String getLabel() {
        return "Search Online";
    }
}
