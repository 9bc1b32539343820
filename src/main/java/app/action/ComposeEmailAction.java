/*
 * Holds recipients, subject and body for one email and hands them to EmailIntents.composeEmail on
 * launch. The title names the first recipient list that has entries.
 */
package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.action.Action;
import com.google.zxing.client.result.EmailAddressParsedResult;
import app.camera.util.EmailIntents;
import app.camera.util.StringUtils;

public class ComposeEmailAction extends Action {

    private final String[] to;
    private final String[] cc;
    private final String[] bcc;
    private final String subject;
    private final String body;

    /**
     * Every public constructor ends here. cc and bcc may be null, and the single-address path
     * wraps its address into a one-element to array.
     */
    private ComposeEmailAction(String[] to, String[] cc, String[] bcc, String subject,
                                    String body) {
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
    }

    private ComposeEmailAction(String email, String subject, String body) {
        this(new String[] {email}, null, null, subject, body);
    }

    public ComposeEmailAction(String address) {
        this(address, null, null);
    }

    public ComposeEmailAction(EmailAddressParsedResult data) {
        this(data.getTos(), data.getCCs(), data.getBCCs(), data.getSubject(), data.getBody());
    }

    @Override
    public void launch(FragmentActivity activity) {
        EmailIntents.composeEmail(activity, this.to, this.cc, this.bcc, this.subject, this.body);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_email_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        // Checks to, then cc, then bcc, and uses the first non-null, non-empty list joined with
        // commas. For example, an empty to and a cc of {"a","b"} gives "a,b".
        for (String[] emailAddresses : new String[][] {this.to, this.cc, this.bcc}) {
            if (emailAddresses != null && emailAddresses.length > 0) {
                return context.getString(R.string.title_action_compose_email,
                        StringUtils.join(",", emailAddresses));
            }
        }
        // Reached when all three lists are null or empty; the format gets an empty string.
        return context.getString(R.string.title_action_compose_email, "");
    }

    @Override
    public String getLabel() {
        return "Compose Email";
    }
}
