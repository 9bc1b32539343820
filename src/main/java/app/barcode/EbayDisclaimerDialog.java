/*
 * Shows a one-time affiliate disclaimer before an eBay URL is opened, and opens that URL if the
 * user accepts. The URL is stored in the fragment's arguments bundle under "url", so it is still
 * there when the fragment is recreated. showIfNeeded reads the stored flag and adds the dialog
 * only while that flag is false; getSetting gives the base class the same flag.
 */
package app.barcode;

import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import androidx.fragment.app.FragmentActivity;

import app.ui.fragment.ExplanationDialogFragment;
import net.galtarel.ui.settings.BooleanSetting;

import app.camera.util.UrlOpener;

public class EbayDisclaimerDialog extends ExplanationDialogFragment {

    private static EbayDisclaimerDialog newInstance(String qrCodeUrl) {
        EbayDisclaimerDialog fragment = new EbayDisclaimerDialog();
        Bundle args = new Bundle();
        args.putString("url", qrCodeUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private String getUrl() {
        return requireArguments().getString("url");
    }

    /**
     * True means the dialog was added and the URL opens only through onAccept. False means the
     * disclaimer was already marked shown, and nothing is opened here.
     */
    public static boolean showIfNeeded(FragmentActivity activity, String qrCodeUrl) {
        if (BooleanSetting.EBAY_AFFILIATE_DISCLAIMER_SHOWN.getValue(activity, false)) {
            return false;
        }
        newInstance(qrCodeUrl).addDialogNow(activity);
        return true;
    }

    @Override
    protected boolean shouldShowCheckbox() {
        return false;
    }

    @Override
    protected BooleanSetting getSetting() {
        return BooleanSetting.EBAY_AFFILIATE_DISCLAIMER_SHOWN;
    }

    @Override
    protected CharSequence getMessage() {
        return getText(R.string.message_ebay_affiliate_disclaimer);
    }

    @Override
    protected void onAccept() {
        UrlOpener.openUrlNoTabs(requireActivity(), getUrl());
    }

    @Override
    protected boolean hasCancelButton() {
        return true;
    }
}
