package net.galtarel.ui.history;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.ShareActionProvider;

import com.teacapps.barcodescanner.R;

/**
 * Share menu provider whose views are styled with CsvShareActionProviderStyle instead of the
 * activity theme.
 */
public class CsvShareActionProvider extends ShareActionProvider {
    public CsvShareActionProvider(Context context) {
        super(new ContextThemeWrapper(context, R.style.CsvShareActionProviderStyle));
    }
}
