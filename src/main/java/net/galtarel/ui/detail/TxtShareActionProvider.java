/*
 * Shares a result's text as plain text with its title as the subject and its format added to the
 * intent. The context wrapper applies a style and catches any exception thrown when the chosen
 * share target starts, logging it so the app does not crash. setup() needs a menu item whose
 * action provider is this class, or the cast fails.
 */
package net.galtarel.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.teacapps.barcodescanner.R;

import app.barcode.CodeFormat;

import net.galtarel.MyApp;

public class TxtShareActionProvider extends ShareActionProvider {

    public TxtShareActionProvider(Context context) {
        super(new ContextThemeWrapper(context, R.style.TxtShareActionProviderStyle) {
            @Override
            public void startActivity(Intent intent) {
                try {
                    super.startActivity(intent);
                } catch (Exception e) {
                    MyApp.logException(e);
                }
            }
        });
    }

    private Intent getShareIntent(ResultDetail resultDetail) {
        // getTitle() needs non-null notes, and with empty notes the subject falls back to the
        // category's title.
        String subject = resultDetail.getTitle(getContext());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, resultDetail.getText());
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        CodeFormat.addFormatToIntent(resultDetail.getFormat(), intent);
        return intent;
    }

    static void setup(MenuItem menuItem, @NonNull ResultDetail resultDetail) {
        TxtShareActionProvider actionProvider = (TxtShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        actionProvider.setShareIntent(actionProvider.getShareIntent(resultDetail));
    }
}
