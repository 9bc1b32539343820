/*
 * Shows a three-part TextResult as a payment. The short text is its first part, and the primary
 * action copies its second part under a copy-number label. The full text is the result's reversed
 * display text.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import app.action.CopyClipboardAction;
import app.action.Action;

class PaymentAction extends ParsedResultHandler {

	private final TextResult result;

	PaymentAction(@NonNull TextResult result) {
		this.result = result;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull final Context context) {
		return new Action[] {
				new CopyClipboardAction(R.string.title_action_copy_number, result.getSecond()).setPrimary(true)
		};
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_payment_black_24dp;
	}

	@Override
	public int getTitle() {
		return R.string.title_payment;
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
		return result.getFirst();
	}

	@Override
	public String getTypeName() {
		return "payment";
	}

	@Override
	public String getTypeCode() {
		// The type name is payment, but the type code stays TEXT, matching the TEXT type that
		// TextResult passes to its parent.
		return "TEXT";
	}
}
