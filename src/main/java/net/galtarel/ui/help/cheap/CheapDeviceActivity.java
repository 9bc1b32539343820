/*
 * Shows a help screen for when scanning fails. Its tip text comes from a format string that names
 * the supported codes screen and the scan tips screen by their localized titles.
 */
package net.galtarel.ui.help.cheap;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import ui.BaseActivity;

public class CheapDeviceActivity extends BaseActivity {

    public static void launch(Context context) {
        BaseActivity.startActivityClearTop(context, CheapDeviceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheap_device);

        TextView scanTips = findViewById(R.id.scan_tips);
        // The two screen titles are passed as format arguments, so the answer always names those
        // screens as they are titled in the current language.
        String answerScanningDoesNotWork = getString(R.string.answer_scanning_does_not_work, getString(R.string.title_supported_codes), getString(R.string.title_scan_tips));
        scanTips.setText(answerScanningDoesNotWork);

    }

}
