/*
 * Explains product search once before running it. On OK, it records the explanation as shown
 * through PRODUCT_SEARCH_EXPLANATION_SHOWN, then searches the web for the query stored in its
 * arguments.
 */
package app.ui.fragment;

import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.settings.BooleanSetting;

import app.camera.util.WebSearch;

public class ProductSearchExplanationFragment extends ExplanationDialogFragment {
    @Override
    protected BooleanSetting getSetting() {
        return BooleanSetting.PRODUCT_SEARCH_EXPLANATION_SHOWN;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.message_product_search_explanation);
    }

    public static ProductSearchExplanationFragment newInstance(String query) {
        ProductSearchExplanationFragment productSearchExplanationFragment = new ProductSearchExplanationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        productSearchExplanationFragment.setArguments(bundle);
        return productSearchExplanationFragment;
    }

    @Override
    protected void onAccept() {
        // The query is read under the same "query" key that newInstance writes.
        WebSearch.webSearch(getActivity(), getArguments().getString("query"));
    }
}
