package net.galtarel.ui.encode;

import android.content.Context;

import app.barcode.CodeFormat;

/**
 * Shows the code of a history entry again. The entry is in history already, so nothing is added.
 */
public class EncodeDetailActivity extends EncodeActivityBase {

    public static void start(Context context, String contents, String metadata, String subject, CodeFormat format) {
        launch(context, EncodeDetailActivity.class, contents, metadata, subject, format);
    }

    @Override
    protected boolean shouldAddToHistory() {
        return false;
    }
}
