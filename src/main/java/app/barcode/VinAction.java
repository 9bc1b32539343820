/*
 * Presents a scanned vehicle identification number with one copy-to-clipboard action under a VIN
 * label. The full text is the library's display text with surrounding whitespace trimmed, and the
 * short text is the bare VIN.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import app.action.CopyClipboardAction;
import app.action.Action;

import com.google.zxing.client.result.VINParsedResult;

class VinAction extends ParsedResultHandler {
	private final VINParsedResult result;

	VinAction(@NonNull VINParsedResult result) {
		this.result = result;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		return new Action[] {
				new CopyClipboardAction(R.string.title_action_copy_vin, result.getVIN())
		};
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_directions_car_black_24dp;
	}

	@Override
	public int getTitle() {
		return R.string.title_vin;
	}

	@NonNull
	@Override
	protected CharSequence getFullText() {
		// trim drops leading and trailing whitespace, including line breaks, from the display
		// text.
		return result.getDisplayResult().trim();
	}

	@NonNull
	@Override
	public Set<SearchOption> getSupportedModes() {
		return EnumSet.of(SearchOption.ALL);
	}

	@Override
	protected CharSequence getShortText() {
		return result.getVIN();
	}

	@Override
	public String getTypeName() {
		return "vin";
	}

	@Override
	public String getTypeCode() {
		return "VIN";
	}
}
