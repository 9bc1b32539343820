package net.galtarel.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.teacapps.barcodescanner.R;

import ui.BaseActivity;
import ui.menu.ShareInstructionsFragment;

/**
 * Explains how to make a code of anything another app can share: share it and pick this app.
 */
public class ShareActivity extends ShareInstructionsFragment {

    public static void start(Context context) {
        BaseActivity.startActivityClearTop(context, ShareActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setupShareInstructions();
        // This screen is the share option, so its own "also see" link is not shown.
        findViewById(R.id.see_share).setVisibility(View.GONE);
    }
}
