/*
 * Builds an email payload from three text fields and hands it to EncodeCreateActivity for
 * encoding. When the user taps the done action, submitEmail reads and escapes each field; only the
 * address is required. A bare address yields a MAILTO: string, while any subject or body switches
 * to the MATMSG form.
 */
package net.galtarel.ui.create.email;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.teacapps.barcodescanner.R;

import ui.BaseActivity;
import net.galtarel.ui.encode.EncodeCreateActivity;

public class CreateEmailActivity extends BaseActivity {

    private EditText emailField;
    private EditText subjectField;
    private EditText messageField;

    public CreateEmailActivity() {
    }

    // Escapes the separator characters of the MATMSG format
    private static String escape(String input) {
        // Example: the input a;b\c becomes a\;b\\c, so a separator inside a value can't end its
        // field early.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < input.length(); i += 1) {
            char ch = input.charAt(i);
            if (ch == ';' || ch == '\\') {
                buffer.append('\\');
            }
            buffer.append(ch);
        }
        return buffer.toString();
    }

    private static String getTrimmedText(EditText editText) {
        Editable editable = editText.getText();
        // Trimming runs before escaping, so an escaped trailing separator is kept. The address is
        // escaped as well, including in the MAILTO: form.
        return editable == null ? "" : escape(editable.toString().trim());
    }

    public static void launch(Context context) {
        BaseActivity.startActivityClearTop(context, CreateEmailActivity.class);
    }

    private void submitEmail() {
        String email = getTrimmedText(emailField);
        String subject = getTrimmedText(subjectField);
        String message = getTrimmedText(messageField);

        if (email.isEmpty()) {
            emailField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }

        StringBuilder buffer = new StringBuilder();
        // With subject and body both empty the result is MAILTO:x; otherwise all three keys are
        // written even when empty, e.g. MATMSG:TO:x;SUB:;BODY:hi;; with the extra ';' closing the
        // record.
        if (subject.isEmpty() && message.isEmpty()) {
            buffer.append("MAILTO:").append(email);
        } else {
            buffer.append("MATMSG:");
            buffer.append("TO:").append(email).append(';');
            buffer.append("SUB:").append(subject).append(';');
            buffer.append("BODY:").append(message).append(';');
            buffer.append(';');
        }
        EncodeCreateActivity.start(this, buffer.toString(), null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_email);

        emailField = findViewById(R.id.email);
        subjectField = findViewById(R.id.subject);
        messageField = findViewById(R.id.message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            submitEmail();
        }
        // The done item still falls through to the superclass, so its default handling also runs.
        return super.onOptionsItemSelected(item);
    }
}
