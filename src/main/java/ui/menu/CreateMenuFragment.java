/*
 * Builds the create menu: sharing, encoding clipboard text, and one entry per kind of content to
 * create. Each entry's tag is a Runnable that starts the matching activity with the fragment's
 * context, and ListMenuFragment runs it when the row is tapped.
 */
package ui.menu;

import com.teacapps.barcodescanner.R;

import java.util.Arrays;
import java.util.List;

import app.camera.util.ClipboardUtils;

import net.galtarel.ui.create.barcode.CreateBarcodeActivity;
import net.galtarel.ui.create.contact.CreateContactActivity;
import net.galtarel.ui.create.event.CreateEventActivity;
import net.galtarel.ui.create.geo.CreateLocationActivity;
import net.galtarel.ui.create.qr.CreateQrCodesActivity;
import net.galtarel.ui.create.website.CreateWebsiteActivity;
import net.galtarel.ui.create.wifi.CreateWifiActivity;
import net.galtarel.ui.encode.EncodeCreateActivity;
import net.galtarel.ui.share.ShareActivity;

import ui.list.ItemAdapter;
import ui.list.ListMenuFragment;

public class CreateMenuFragment extends ListMenuFragment {

    @Override
    protected List createItems() {
        // List order is display order. The first entry uses gray_6, the last two use
        // icon_background, and the others get the accent default. The Runnable casts are needed
        // because a lambda needs a functional target type and the tag parameter is Object.
        return Arrays.asList(
                new ItemAdapter.Item(R.drawable.ic_share_white_18dp, getString(R.string.title_share_option2, getString(R.string.menu_share)), R.color.gray_6, (Runnable)() -> this.shareApp()),
                new ItemAdapter.Item(R.drawable.ic_content_copy_white_18dp, getString(R.string.title_content_from_clipboard), (Runnable)() -> this.pasteFromClipboard()),
                new ItemAdapter.Item(R.drawable.ic_public_white_18dp, getString(R.string.title_website), (Runnable)() -> this.createWebsite()),
                new ItemAdapter.Item(R.drawable.ic_person_add_white_18dp, getString(R.string.title_contact), (Runnable)() -> this.createContact()),
                new ItemAdapter.Item(R.drawable.ic_network_wifi_white_18dp, getString(R.string.title_wifi), (Runnable)() -> this.createWifi()),
                new ItemAdapter.Item(R.drawable.ic_location_on_white_18dp, getString(R.string.title_location), (Runnable)() -> this.createLocation()),
                new ItemAdapter.Item(R.drawable.ic_event_white_18dp, getString(R.string.title_event), (Runnable)() -> this.createEvent()),
                new ItemAdapter.Item(R.drawable.ic_qr_code_white_18dp, getString(R.string.title_more_qr_codes), R.color.icon_background, (Runnable)() -> this.createQrCodes()),
                new ItemAdapter.Item(R.drawable.ic_barcode_white_18dp, getString(R.string.title_barcodes_and_other_2d_codes), R.color.icon_background, (Runnable)() -> this.createBarcode()));
    }

    private void shareApp() {
        // requireContext throws if the fragment is detached, so these helpers depend on being run
        // from list clicks while the fragment is attached.
        ShareActivity.start(this.requireContext());
    }

    private void pasteFromClipboard() {
        // readClipboard's result may be null when there is no text, and null is passed on.
        // Otherwise it becomes a plain String, dropping any styling the CharSequence carried.
        CharSequence content = ClipboardUtils.readClipboard(this.requireContext());
        EncodeCreateActivity.start(this.requireContext(), content != null ? content.toString() : null, null);
    }

    private void createWebsite() {
        CreateWebsiteActivity.start(this.requireContext());
    }

    private void createContact() {
        CreateContactActivity.start(this.requireContext());
    }

    private void createWifi() {
        CreateWifiActivity.start(this.requireContext());
    }

    private void createLocation() {
        CreateLocationActivity.launch(this.requireContext());
    }

    private void createEvent() {
        CreateEventActivity.launch(this.requireContext());
    }

    private void createQrCodes() {
        CreateQrCodesActivity.start(this.requireContext());
    }

    private void createBarcode() {
        CreateBarcodeActivity.start(this.requireContext());
    }
}
