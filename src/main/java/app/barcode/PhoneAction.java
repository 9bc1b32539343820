/*
 * Wraps a scanned telephone result with a primary dial action and an add-contact action that
 * carries both the number and the result's title as the contact name. The short text is the bare
 * number and the full text is the library's display text.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import app.action.AddContactAction;
import app.action.DialNumberAction;
import app.action.Action;
import com.google.zxing.client.result.TelParsedResult;

class PhoneAction extends ParsedResultHandler {
	private final TelParsedResult result;

	PhoneAction(TelParsedResult result) {
		this.result = result;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull final Context context) {
		// Both actions use the same number, read once from the result.
		String number = result.getNumber();
		return new Action[] {
				new DialNumberAction(number).setPrimary(true),
				new AddContactAction().setPhone(number)
						.setName(result.getTitle())
		};
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_phone_black_24dp;
	}

	@Override
	public int getTitle() {
		return R.string.title_phone;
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
	protected CharSequence getShortText() {
		return result.getNumber();
	}

	@Override
	public String getTypeName() {
		return "phone";
	}

	@Override
	public String getTypeCode() {
		return "TEL";
	}
}
