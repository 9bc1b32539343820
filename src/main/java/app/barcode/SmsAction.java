/*
 * Presents a scanned SMS or MMS result with a primary send action, followed by one add-contact
 * action for each recipient number in the result's order. The short text joins the numbers with
 * spaces, so +15550100 and +15550199 read "+15550100 +15550199". The full text is the library's
 * display text.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import app.action.AddContactAction;
import app.action.SendSmsAction;
import app.action.Action;
import app.camera.util.StringUtils;
import com.google.zxing.client.result.SMSParsedResult;

class SmsAction extends ParsedResultHandler {
	private final SMSParsedResult result;

	SmsAction(@NonNull SMSParsedResult result) {
		this.result = result;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		ArrayList<Action> actions = new ArrayList<>();
		// Send comes first and is the primary action. Contact actions follow, one per listed
		// number, with repeated numbers not merged.
		actions.add(new SendSmsAction(result).setPrimary(true));
		for (String number : result.getNumbers()) {
			actions.add(new AddContactAction().setPhone(number));
		}
		return actions.toArray(new Action[0]);
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_sms_black_24dp;
	}

	@Override
	public int getTitle() {
		return R.string.title_sms;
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
		return StringUtils.join(" ", result.getNumbers());
	}

	@Override
	public String getTypeName() {
		return "sms";
	}

	@Override
	public String getTypeCode() {
		return "SMS";
	}
}
