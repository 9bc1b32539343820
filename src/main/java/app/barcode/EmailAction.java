/*
 * Offers a primary compose-email action for a scanned email result, followed by one add-contact
 * action for each distinct address across the To, CC and BCC lists. The short text shows the first
 * non-empty recipient list and falls back to the library's display text.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import app.action.AddContactAction;
import app.action.ComposeEmailAction;
import app.action.Action;
import app.camera.util.StringUtils;
import com.google.zxing.client.result.EmailAddressParsedResult;

class EmailAction extends ParsedResultHandler {
	private final EmailAddressParsedResult result;

	EmailAction(@NonNull EmailAddressParsedResult result) {
		this.result = result;
	}

	private void addUnique(ArrayList<String> list, String[] array) {
		if (array != null) {
			for (String address : array) {
				if (!list.contains(address)) {
					list.add(address);
				}
			}
		}
	}

	private Iterable<String> collectAddresses(EmailAddressParsedResult data) {
		ArrayList<String> addresses = new ArrayList<>();
		addUnique(addresses, data.getTos());
		addUnique(addresses, data.getCCs());
		addUnique(addresses, data.getBCCs());
		return addresses;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		ArrayList<Action> actions = new ArrayList<>();
		// Compose comes first and is the primary action; contact actions follow in To, CC, BCC
		// order.
		actions.add(new ComposeEmailAction(result).setPrimary(true));
		for (String emailAddress : collectAddresses(result)) {
			actions.add(new AddContactAction().setEmail(emailAddress));
		}
		return actions.toArray(new Action[0]);
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_email_black_24dp;
	}

	@Override
	public int getTitle() {
		return R.string.title_email;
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
		// Lists are checked To, then CC, then BCC. Only the first non-empty one is shown, joined
		// with commas.
		if (result.getTos() != null && result.getTos().length > 0) {
			return StringUtils.join(", ", result.getTos());
		}
		if (result.getCCs() != null && result.getCCs().length > 0) {
			return StringUtils.join(", ", result.getCCs());
		}
		if (result.getBCCs() != null && result.getBCCs().length > 0) {
			return StringUtils.join(", ", result.getBCCs());
		}
		return getFullText();
	}

	@Override
	public String getTypeName() {
		return "email";
	}

	@Override
	public String getTypeCode() {
		return "EMAIL_ADDRESS";
	}
}
