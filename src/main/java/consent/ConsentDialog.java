/*
 * Shows a dialog that cannot be cancelled and offers two buttons. Either button dismisses the
 * dialog and starts the purchase flow with a consent flag: the pro button passes true and the free
 * button passes false.
 */
package consent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.main.MainActivityImpl;

import ui.BaseDialogFragment;

public class ConsentDialog extends BaseDialogFragment
{
	public ConsentDialog()
	{
		// Back presses and outside taps do nothing, so the dialog closes only through one of its
		// two buttons.
		setCancelable(false);
	}

	public static ConsentDialog create()
	{
		return new ConsentDialog();
	}

	private void onProClicked(View view)
	{
		boolean hasConsent = true;
		chooseConsent(hasConsent);
	}

	private void onFreeClicked(View view)
	{
		boolean hasConsent = false;
		chooseConsent(hasConsent);
	}

	private void chooseConsent(boolean hasConsent)
	{
		dismiss();
		Context context = requireContext();
		MainActivityImpl.launchPurchaseFlow(context, hasConsent);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context context = requireContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.dialog_consent_or_pro_choice, null);
		// Both buttons come from the inflated layout, and the builder adds no title or buttons of
		// its own.
		view.findViewById(R.id.pro_version).setOnClickListener(view1 -> onProClicked(view1));
		view.findViewById(R.id.free_version).setOnClickListener(view1 -> onFreeClicked(view1));
		return builder.setView(view)
				.create();
	}
}
