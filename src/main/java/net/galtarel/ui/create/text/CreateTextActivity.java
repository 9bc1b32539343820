/*
 * Lets the user type content for the barcode format carried in the launch intent, and fits the
 * title, hint and keyboard to that format. On the done action, submit() first checks that the
 * trimmed field is non-empty. It then asks BarcodeRenderer whether the text can be encoded in that
 * format and, if so, opens EncodeCreateActivity; otherwise it shows an error that names the
 * format. getFormat() rereads the format from the intent on each call, and banner ads pause and
 * resume with the activity lifecycle.
 */
package net.galtarel.ui.create.text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.teacapps.barcodescanner.R;

import ads.AdsManager;

import app.barcode.CodeFormat;
import app.camera.util.BarcodeRenderer;
import app.camera.util.ConfigKey;

import net.galtarel.ui.encode.EncodeCreateActivity;

import ui.BaseActivity;

public class CreateTextActivity extends BaseActivity {

    private EditText textField;

    /**
     * The screen should be launched through this method, because it puts the format that
     * getFormat() reads into the intent.
     */
    public static void start(Context context, CodeFormat format) {
        Intent intent = new Intent(context, CreateTextActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CodeFormat.addFormatToIntent(format, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_text);

        // Not every layout holds the ad container, hence the null check before its background is
        // cleared.
        View bannerAdViewLayout = findViewById(R.id.content_ad_view_layout);
        if (bannerAdViewLayout != null) {
            bannerAdViewLayout.setBackground(null);
        }

        textField = (EditText) findViewById(R.id.text);

        CodeFormat format = getFormat();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(format.getLabel());
        }
        textField.setHint(format.getDescriptionResId());

        // The listed numeric formats get a number keyboard and CODE_39/CODE_93 get an all-capitals
        // text keyboard; any other format keeps the input type set in the layout.
        switch(format) {
            case EAN_8:
            case UPC_A:
            case UPC_E:
            case EAN_13:
            case CODABAR:
            case ITF:
                textField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case CODE_39:
            case CODE_93:
                textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;
        }

        // Focus is requested only on first creation, so a restored screen keeps its saved focus.
        if (savedInstanceState == null) {
            textField.requestFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    /**
     * The emptiness check uses trimmed text, but encodeText() validates the field's untrimmed
     * text.
     */
    private void submit() {
        if (getTrimmedText(textField).isEmpty()) {
            textField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }

        if (!encodeText(textField)) {
            textField.setError(getString(R.string.message_the_given_text_is_not_valid_for_the_format, getFormat().getLabel()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks done as consumed, so super never sees it.
        if (item.getItemId() == R.id.action_done) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String getTrimmedText(EditText field) {
        Editable text = field.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Returns true only when the text was encodable and the encode screen was started with an
     * empty second argument; false leaves the caller to show the format error.
     */
    private boolean encodeText(TextView view) {
        String text = view.getText().toString();
        if (isValid(text)) {
            EncodeCreateActivity.startWithFormat(this, text, "", null, getFormat());
            return true;
        }
        return false;
    }

    private boolean isValid(String text) {
        return BarcodeRenderer.isEncodable(text, getFormat());
    }

    /**
     * Ads pause before super.onPause() and resume after super.onResume(), and resuming is gated by
     * the BANNER_CREATE_SCREEN_ENABLED config key.
     */
    @Override
    protected void onPause() {
        AdsManager.pauseAds(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.resumeAds(this, ConfigKey.BANNER_CREATE_SCREEN_ENABLED);
    }

    private CodeFormat getFormat() {
        return CodeFormat.fromIntent(getIntent());
    }
}
