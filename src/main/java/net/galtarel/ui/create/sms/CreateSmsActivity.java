/*
 * Collects a phone number and an optional message, and when the done action is picked builds an
 * SMSTO payload and passes it to EncodeCreateActivity for encoding. The fields are bound in
 * onCreate, so send() relies on that having run first.
 */
package net.galtarel.ui.create.sms;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.encode.EncodeCreateActivity;

import ui.BaseActivity;

public class CreateSmsActivity extends BaseActivity {

    private EditText phoneField;
    private EditText messageField;

    public static void start(Context context) {
        startActivityClearTop(context, CreateSmsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sms);
        phoneField = (EditText) findViewById(R.id.phone);
        messageField = (EditText) findViewById(R.id.message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    /**
     * Only the phone is required; an empty message still yields a payload, e.g. phone "555" with
     * message "hi" gives "SMSTO:555:hi" and with no message gives "SMSTO:555:".
     */
    private void send() {
        String phone = getTrimmedText(phoneField);
        String message = getTrimmedText(messageField);

        if (phone.isEmpty()) {
            phoneField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }
        String uri = "SMSTO:" + phone + ":" + message;
        EncodeCreateActivity.start(this, uri, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            send();
        }
        // Super's result is returned even after done was handled, so the selection is not marked
        // as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Whitespace is trimmed, and a null Editable yields "", so a blank field fails the emptiness
     * check in send().
     */
    private static String getTrimmedText(EditText field) {
        Editable text = field.getText();
        return text == null ? "" : text.toString().trim();
    }
}
