/*
 * Takes a URL, trims it and passes it unchanged to EncodeCreateActivity when the done action is
 * picked; an empty URL sets a required-field error instead. The class extends
 * ShareInstructionsFragment and calls its setupShareInstructions() once the layout and URL field
 * are in place.
 */
package net.galtarel.ui.create.website;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.encode.EncodeCreateActivity;

import ui.BaseActivity;
import ui.menu.ShareInstructionsFragment;

public class CreateWebsiteActivity extends ShareInstructionsFragment {

    private EditText urlField;

    public static void start(Context context) {
        BaseActivity.startActivityClearTop(context, CreateWebsiteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_website);

        urlField = (EditText) findViewById(R.id.url);
        // Focus goes to the URL field only on first creation, so a restored screen keeps its saved
        // focus.
        if (savedInstanceState == null) {
            urlField.requestFocus();
        }
        setupShareInstructions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    /**
     * No scheme or format check is made, so input such as "example.com" is encoded exactly as
     * typed after trimming.
     */
    private void submit() {
        String url = urlField.getText().toString().trim();
        if (url.isEmpty()) {
            urlField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }
        EncodeCreateActivity.start(this, url, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            submit();
        }
        // Super's result is returned even after done was handled.
        return super.onOptionsItemSelected(item);
    }
}
