/*
 * Presents a scanned geographic location with one primary action that shows its latitude,
 * longitude and geo URI on a map. The content shown is the library's display text. The icon, title
 * and type identifiers are fixed. It appears only in the search-everything mode.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import app.action.ShowOnMapAction;
import app.action.Action;
import com.google.zxing.client.result.GeoParsedResult;

class GeoAction extends ParsedResultHandler {
	private final GeoParsedResult result;

	GeoAction(GeoParsedResult result) {
		this.result = result;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		return new Action[] {
				new ShowOnMapAction(result.getLatitude(), result.getLongitude(), result.getGeoURI()).setPrimary(true)
		};
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_location_on_black_24dp;
	}

	@Override
	public int getTitle() {
		return R.string.title_location;
	}

	@NonNull
	@Override
	protected CharSequence getFullText() {
		return result.getDisplayResult();
	}

	@NonNull
	@Override
	public Set<SearchOption> getSupportedModes() {
		return EnumSet.of(SearchOption.ALL);
	}

	@Override
	public String getTypeName() {
		return "geo";
	}

	@Override
	public String getTypeCode() {
		return "GEO";
	}
}
