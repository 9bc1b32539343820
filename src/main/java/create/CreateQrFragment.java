/*
 * Supplies the create menu's QR entries for email, SMS and plain text as list items whose Runnable
 * opens the matching screen when the row is tapped.
 */
package create;

import com.teacapps.barcodescanner.R;

import java.util.Arrays;
import java.util.List;

import app.barcode.CodeFormat;
import net.galtarel.ui.create.email.CreateEmailActivity;
import net.galtarel.ui.create.sms.CreateSmsActivity;
import net.galtarel.ui.create.text.CreateTextActivity;
import ui.list.ItemAdapter;
import ui.list.ListMenuFragment;

/**
 * The QR code kinds that the create menu does not list itself.
 */
public class CreateQrFragment extends ListMenuFragment {

    @Override
    protected List createItems() {
        // Each lambda calls requireContext() only on tap, not while the list is built, so the
        // fragment must still be attached then; the text entry passes QR_CODE so that screen
        // encodes in that format.
        return Arrays.asList(
                new ItemAdapter.Item(R.drawable.ic_email_white_18dp, getString(R.string.title_email), (Runnable) () -> CreateEmailActivity.launch(requireContext())),
                new ItemAdapter.Item(R.drawable.ic_question_answer_white_18dp, getString(R.string.title_sms), (Runnable) () -> CreateSmsActivity.start(requireContext())),
                new ItemAdapter.Item(R.drawable.ic_qr_code_white_18dp, getString(R.string.title_text), (Runnable) () -> CreateTextActivity.start(requireContext(), CodeFormat.QR_CODE)));
    }
}
