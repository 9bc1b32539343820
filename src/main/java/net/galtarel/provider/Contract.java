/*
 * Builds the content URIs the provider serves from one base URI. Each nested interface adds a
 * table path, scans or search_options, and inherits the _id column name from BaseColumns.
 */
package net.galtarel.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class Contract {

    /**
     * Must match the authority registered in GaltaRelProvider's URI matcher.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.teacapps.barcodescanner.app.provider");

    public interface ScansColumns extends BaseColumns {
        Uri SCANS_URI = Uri.withAppendedPath(BASE_URI, "scans");
    }

    public interface SearchOptionsColumns extends BaseColumns {
        Uri SEARCH_OPTIONS_URI = Uri.withAppendedPath(BASE_URI, "search_options");
    }

}
