package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.client.result.SMSParsedResult;
import com.teacapps.barcodescanner.R;

import app.camera.util.StringUtils;

/**
 * Opens the messaging app with the numbers and the text of the code filled in.
 */
public class SendSmsAction extends Action {

    private final SMSParsedResult sms;

    public SendSmsAction(SMSParsedResult sms) {
        this.sms = sms;
    }

    @Override
    public void launch(FragmentActivity activity) {
        // Several recipients are separated by ";" in an smsto: URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + StringUtils.join(";", sms.getNumbers())));
        intent.putExtra("sms_body", sms.getBody());
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_sms_black_24dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_send_sms);
    }

    @Override
    public String getLabel() {
        return "Send SMS";
    }
}
