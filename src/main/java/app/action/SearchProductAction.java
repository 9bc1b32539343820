/*
 * Product web search that shows the explanation dialog instead of searching while its setting
 * reads false; once it reads true, launch runs WebSearch directly on the url.
 */
package app.action;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.settings.BooleanSetting;
import app.ui.fragment.ProductSearchExplanationFragment;
import app.camera.util.WebSearch;

public class SearchProductAction extends SearchOnlineAction {

    public SearchProductAction(String url) {
        super(url, R.string.title_action_search_product_on_the_web);
    }

    @Override
    public void launch(FragmentActivity activity) {
        // The default is false, so a device where the setting has never been stored gets the
        // explanation, which receives the url.
        if (!BooleanSetting.PRODUCT_SEARCH_EXPLANATION_SHOWN.getValue(activity, false)) {
            ProductSearchExplanationFragment.newInstance(this.url).showDialogSafely(activity);
        } else {
            WebSearch.webSearch(activity, this.url);
        }
    }
}
