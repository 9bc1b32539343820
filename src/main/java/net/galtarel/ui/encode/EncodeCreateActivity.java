/*
 * In-app entry point for creating a code. start defaults to QR Code with empty metadata, and
 * startWithFormat forwards everything to the shared launch helper.
 */
package net.galtarel.ui.encode;

import android.content.Context;

import app.barcode.CodeFormat;

public class EncodeCreateActivity extends EncodeActivityBase {

    public static void start(Context context, String contents, String subject) {
        startWithFormat(context, contents, "", subject, CodeFormat.QR_CODE);
    }

    public static void startWithFormat(Context context,
                                       String contents, String metadata, String subject,
                                       CodeFormat format) {
        launch(context, EncodeCreateActivity.class, contents, metadata, subject, format);
    }

    /**
     * Overrides the base navigation hook with an empty body.
     */
    @Override
    protected void onNavigateBack() {
    }

}
