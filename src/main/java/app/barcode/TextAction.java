/*
 * Handles a decode that no richer result type claimed. It shows the raw text with a primary
 * web-search action, and picks the icon and title from the symbology. The type name records the
 * format and, for QR, Aztec and Data Matrix codes, which character classes the text contains.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import app.action.SearchOnlineAction;
import app.action.Action;
import app.camera.util.WebSearch;

import net.galtarel.ui.detail.DetailActivity;

public class TextAction extends ParsedResultHandler {
	private final CodeFormat format;
	private final CharSequence text;

	TextAction(CodeFormat format, CharSequence text) {
		this.format = format;
		this.text = text;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		return new Action[] {
				new SearchOnlineAction(text.toString()) {
					@Override
					public void launch(androidx.fragment.app.FragmentActivity activity) {
						if (WebSearch.webSearch(activity, url)) {
							DetailActivity.refreshIfDetail(activity);
						}
					}
				}.setPrimary(true)
		};
	}

	@Override
	public int getIcon() {
		switch (format) {
			case AZTEC:
				return R.drawable.ic_aztec_code_black_24dp;
			case DATA_MATRIX:
				return R.drawable.ic_data_matrix_code_black_24dp;
			case PDF_417:
				return R.drawable.ic_pdf417_code_black_24dp;
			case QR_CODE:
				return R.drawable.ic_qr_code_black_24dp;
			default:
				return R.drawable.ic_barcode_black_24dp;
		}
	}

	@Override
	public int getTitle() {
		return format == CodeFormat.QR_CODE ? R.string.title_qr_code : R.string.title_barcode;
	}

	@NonNull
	@Override
	protected CharSequence getFullText() {
		return text;
	}

	@NonNull
	@Override
	public Set<SearchOption> getSupportedModes() {
		// Plain text appears in the all and products-and-text modes, but not in products-only.
		return EnumSet.of(SearchOption.ALL, SearchOption.PRODUCTS_AND_TEXT);
	}

	@Override
	protected CharSequence getShortText() {
		return getFullText();
	}

	@Override
	public String getTypeName() {
		String suffix = "";
		// Only QR, Aztec and Data Matrix texts get a suffix. For those, "Ab1!" adds d_l_o_ and
		// "12345" adds d_, and the format's lower-case name follows. Letters are ASCII only, so é
		// or a space counts as special, and empty text adds nothing.
		if (format == CodeFormat.QR_CODE || format == CodeFormat.AZTEC || format == CodeFormat.DATA_MATRIX) {
			// Tag the type name with the character classes found in the text
			boolean hasDigit = false;
			boolean hasLetter = false;
			boolean hasSpecialCharacter = false;
			for (int i = text.length() - 1; i >= 0; i--) {
				char ch = text.charAt(i);
				if (Character.isDigit(ch)) {
					hasDigit = true;
				} else if (('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z')) {
					hasLetter = true;
				} else {
					hasSpecialCharacter = true;
				}
				// Scanning from the end stops early once all three classes have been seen.
				if (hasDigit && hasLetter && hasSpecialCharacter) {
					break;
				}
			}
			if (hasDigit) {
				suffix += "d_";
			}
			if (hasLetter) {
				suffix += "l_";
			}
			if (hasSpecialCharacter) {
				suffix += "o_";
			}
		}
		return "text_" + suffix + format.getLowerCaseName();
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public String getTypeCode() {
		return "TEXT";
	}
}
