/*
 * Lists the search modes, each tied to a label resource. getTitles builds the labels in ordinal
 * order, so an index picked from that array maps back to its option through fromIndex.
 */
package app.barcode;

import android.content.Context;

import com.teacapps.barcodescanner.R;

public enum SearchOption {
	PRODUCTS(R.string.search_option_format_products),
	PRODUCTS_AND_TEXT(R.string.search_option_format_products_and_text),
	ALL(R.string.search_option_format_all);

	public final int titleRes;

	SearchOption(int titleRes) {
		this.titleRes = titleRes;
	}

	public static SearchOption fromIndex(int ordinal) {
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return values()[ordinal];
	}

	public static String[] getTitles(Context context) {
		String[] result = new String[SearchOption.values().length];
		for (int i = 0; i < SearchOption.values().length; i++) {
			result[i] = context.getString(SearchOption.values()[i].titleRes);
		}
		return result;
	}
}
