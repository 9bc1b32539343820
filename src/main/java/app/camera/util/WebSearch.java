/*
 * Runs a web search for a query through three fallbacks: opening a search URL, then any app that
 * handles ACTION_WEB_SEARCH, then ACTION_SEARCH. Each step returns true as soon as it does not
 * throw; only when the last step fails is the error logged, a message shown and false returned.
 */
package app.camera.util;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;

public abstract class WebSearch {

    static Uri googleSearchUri(final String searchQuery) {
        // appendQueryParameter percent-encodes the query, so spaces and ampersands stay inside q.
        return Uri.parse("https://www.google.com/search").buildUpon().appendQueryParameter("q", searchQuery).build();
    }

    public static boolean webSearch(final FragmentActivity activity, final String query) {
        try {
            UrlOpener.openUrlWithToast(activity, googleSearchUri(query).toString());
            return true;
        } catch (Exception ex) {
            // ignore
        }

        // try to use an app that handles web search
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            // startActivity throws ActivityNotFoundException when no app handles the intent, which
            // moves on to the next fallback.
            activity.startActivity(intent);
            return true;
        } catch (Exception ex) {
            // ignore
        }

        // fall back to default search
        try {
            Intent intent = new Intent(Intent.ACTION_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            activity.startActivity(intent);
            return true;
        } catch (Exception ex) {
            MyApp.logException(ex);
            ToastUtils.showFormatted(activity, R.string.message_error_during_action);
            return false;
        }
    }

}
