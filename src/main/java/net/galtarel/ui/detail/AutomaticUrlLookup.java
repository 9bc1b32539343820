/*
 * Finds the first stored search option that is flagged to run automatically, whose format is one
 * of the result category's supported modes, and that is not marked for delete. It then returns
 * that option's URL with placeholders filled from the result text. The result is null when the
 * query returns a null cursor or no row matches.
 */
package net.galtarel.ui.detail;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.Set;

import app.barcode.ParsedResultHandler;
import app.barcode.SearchOption;

import app.camera.util.CloseUtils;
import app.camera.util.PlaceholderFiller;
import app.camera.util.SqlUtils;

import net.galtarel.provider.ActionHelper;
import net.galtarel.provider.Contract;

abstract class AutomaticUrlLookup {

    public static String lookupUrl(Context context, @NonNull ResultDetail result) {
        ParsedResultHandler category = result.getCategory();

        String[] projection = {"url"};

        Set<SearchOption> supportedModes = category.getSupportedModes();
        // Formats are matched by SearchOption ordinal, so reordering that enum changes which
        // stored rows match.
        long[] formatIds = new long[supportedModes.size()];
        int i = 0;
        for (SearchOption searchOption : supportedModes) {
            formatIds[i++] = searchOption.ordinal();
        }

        String selection =
                "execute_automatically <> 0 AND " +
                        SqlUtils.buildInClause("format", formatIds) +
                        " AND marked_for_delete = ?";
        // These arguments fill the single marked_for_delete placeholder so that only rows not
        // marked for delete are chosen.
        String[] selectionArgs = ActionHelper.markedForDeleteArgs(false);

        Cursor cursor = context.getContentResolver().query(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, projection,
                selection, selectionArgs, "_id ASC");
        String url = null;
        if (cursor != null && cursor.moveToFirst()) {
            url = PlaceholderFiller.fillPlaceholders(cursor.getString(0), result.getText());
        }
        CloseUtils.closeQuietly(cursor);
        return url;
    }
}
