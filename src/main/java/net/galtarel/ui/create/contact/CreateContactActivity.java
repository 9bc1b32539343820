/*
 * Collects contact fields, builds a MECARD string from the non-empty ones and hands it to
 * EncodeCreateActivity with the name as second argument; the Done action runs submit, which builds
 * nothing while the name is empty.
 */
package net.galtarel.ui.create.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.encode.EncodeCreateActivity;
import ui.BaseActivity;

/**
 * Contact fields to a MECARD code. Only the name is required.
 */
public class CreateContactActivity extends BaseActivity {

    private EditText nameField;
    private EditText phoneField;
    private EditText emailField;
    private EditText organizationField;
    private EditText addressField;
    private EditText websiteField;
    private EditText noteField;

    public static void start(Context context) {
        startActivityClearTop(context, CreateContactActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contact);
        nameField = findViewById(R.id.name);
        phoneField = findViewById(R.id.phone);
        emailField = findViewById(R.id.email);
        organizationField = findViewById(R.id.organization);
        addressField = findViewById(R.id.address);
        websiteField = findViewById(R.id.url);
        noteField = findViewById(R.id.note);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    /**
     * MECARD reserves \ ; , and :, so they are escaped with a backslash.
     */
    static String escape(String value) {
        // The regex matches one of \ ; , or :, and the replacement writes a literal backslash
        // before the captured character; e.g. "a;b" becomes "a\;b" and "x:y" becomes "x\:y".
        return value.replaceAll("([\\\\;,:])", "\\\\$1");
    }

    private static void appendField(StringBuilder card, String key, EditText field) {
        String value = getTrimmedText(field);
        // Empty fields are skipped entirely, so the card never holds an empty "KEY:;" pair.
        if (!value.isEmpty()) {
            // Each pair ends with ';' and submit adds one more at the end; e.g. name "Ann" and
            // phone "123" give "MECARD:N:Ann;TEL:123;;".
            card.append(key).append(':').append(escape(value)).append(';');
        }
    }

    private void submit() {
        String name = getTrimmedText(nameField);
        // The check runs before any building, so a blank name only shows the field error and
        // launches nothing.
        if (name.isEmpty()) {
            nameField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }
        StringBuilder card = new StringBuilder("MECARD:");
        appendField(card, "N", nameField);
        appendField(card, "TEL", phoneField);
        appendField(card, "EMAIL", emailField);
        appendField(card, "ORG", organizationField);
        appendField(card, "ADR", addressField);
        appendField(card, "URL", websiteField);
        appendField(card, "NOTE", noteField);
        card.append(';');
        // The title gets the trimmed name unescaped, while the card holds its escaped form.
        EncodeCreateActivity.start(this, card.toString(), name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            submit();
        }
        // super runs for every item, Done included, so the base class still sees the selection.
        return super.onOptionsItemSelected(item);
    }

    private static String getTrimmedText(EditText field) {
        Editable text = field.getText();
        // A null Editable yields "", so callers never get null and can call isEmpty directly.
        return text == null ? "" : text.toString().trim();
    }
}
