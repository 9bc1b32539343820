/*
 * Theme-wrapped share action provider: it wraps the given context in CsvShareActionProviderStyle
 * before handing it to the superclass, so its views use that style.
 */
package net.galtarel.ui.history;

import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ShareActionProvider;

import com.teacapps.barcodescanner.R;

public class CsvShareActionProvider extends ShareActionProvider {
    public CsvShareActionProvider(Context context) {
        super(new ContextThemeWrapper(context, R.style.CsvShareActionProviderStyle));
    }
}
