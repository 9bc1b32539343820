/*
 * Builds a Wi-Fi network payload from a network name, an encryption choice and a password. A
 * shared text watcher and the spinner's selection listener both call updatePasswordVisibility(),
 * which hides the password field whenever NONE is selected. On done, submit() validates the input,
 * escapes the name and password, and hands a "WIFI:S:…;T:…;P:…;;" string to EncodeCreateActivity.
 * The adapter holds the Encryption values in declaration order, so position 0 is WPA.
 */
package net.galtarel.ui.create.wifi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.detail.WifiPasswordLengthDialog;
import net.galtarel.ui.encode.EncodeCreateActivity;

import ads.AdsManager;

import app.camera.util.ConfigKey;
import app.camera.util.SimpleTextWatcher;

import ui.BaseActivity;

public class CreateWifiActivity extends BaseActivity {

    private EditText networkNameField;
    private Spinner encryptionSpinner;
    private EditText passwordField;
    /**
     * The raw-typed adapter returns Object, so getSelectedEncryption() casts each item back to
     * Encryption.
     */
    private ArrayAdapter adapter;

    public static void start(Context context) {
        startActivityClearTop(context, CreateWifiActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wifi);

        View bannerAdViewLayout = findViewById(R.id.content_ad_view_layout);
        if (bannerAdViewLayout != null) {
            bannerAdViewLayout.setBackground(null);
        }

        networkNameField = (EditText) findViewById(R.id.network_name);
        encryptionSpinner = (Spinner) findViewById(R.id.network_encryption);
        passwordField = (EditText) findViewById(R.id.network_secret);

        // Visibility depends only on the spinner, so recomputing it on each text change just keeps
        // the field in step; the result comes out the same either way.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updatePasswordVisibility();
            }
        };

        networkNameField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        // Encryption.toString() returns the label, so the spinner shows "WPA/WPA2", "WEP" and "-".
        adapter = new ArrayAdapter<>(this,
                R.layout.borderless_spinner_item,
                Encryption.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        encryptionSpinner.setAdapter(adapter);
        encryptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updatePasswordVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void updatePasswordVisibility() {
        passwordField.setVisibility(hasPassword() ? View.VISIBLE : View.GONE);
    }

    private boolean hasPassword() {
        Encryption selectedEncryption = getSelectedEncryption();
        return selectedEncryption != Encryption.NONE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    /**
     * The network name is not trimmed, so a name of only spaces passes this check and is encoded
     * as typed.
     */
    private void submit() {
        String networkName = networkNameField.getText().toString();
        if (networkName.isEmpty()) {
            networkNameField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }

        Encryption encryption = getSelectedEncryption();
        boolean hasPassword = hasPassword();
        String password = passwordField.getText().toString();

        if (hasPassword) {
            if (password.isEmpty()) {
                passwordField.setError(getString(R.string.error_message_this_is_a_required_field));
                return;
            } else if (!password.matches("\\A[\\x20-\\x7e]+\\Z")) {
                passwordField.setError(getString(R.string.error_message_password_contains_unsupported_characters));
                return;
            } else if (encryption == Encryption.WPA && password.length() < 8) {
                WifiPasswordLengthDialog.newInstance(encryption.label, 8).addDialogNow(this);
                return;
            }
        } else {
            // With NONE selected, any text left in the hidden password field is discarded.
            password = "";
        }

        // T takes the enum name (WPA or WEP), not the label, or "nopass"; e.g. name "Cafe;1", WPA
        // and password "pass:word" give "WIFI:S:Cafe\;1;T:WPA;P:pass\:word;;".
        String securityType = hasPassword ? encryption.name() : "nopass";
        String content = "WIFI:S:" + escape(networkName) + ";T:" +
                securityType + ";P:" + escape(password) + ";;";
        EncodeCreateActivity.start(this, content, null);
    }

    private Encryption getSelectedEncryption() {
        return (Encryption) adapter.getItem(encryptionSpinner.getSelectedItemPosition());
    }

    /**
     * Puts a backslash before each backslash, semicolon and colon so they are not read as field
     * separators; e.g. "a;b" becomes "a\;b", and all other characters are copied unchanged.
     */
    private String escape(String field) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            switch (c) {
                case '\\':
                case ';':
                case ':':
                    escaped.append('\\');
                    break;
            }
            escaped.append(c);
        }
        return escaped.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The label is what users see in the spinner and the length dialog, while name() is what goes
     * into the payload.
     */
    private enum Encryption {
        WPA("WPA/WPA2"), WEP("WEP"), NONE("-");

        private final String label;

        Encryption(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    @Override
    protected void onPause() {
        AdsManager.pauseAds(this);
        AdsManager.pauseAds(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs before ads are resumed under the create-screen banner config key.
        AdsManager.refresh(this);
        AdsManager.resumeAds(this, ConfigKey.BANNER_CREATE_SCREEN_ENABLED);
    }
}
