/*
 * Shows the supported barcode formats in a grid. The list width is unknown in onCreate, so a
 * global layout listener waits until at least one column fits, then removes itself and fills the
 * list. The list is filled through TipsGridAdapter with a mix of codes rendered at runtime and
 * fixed drawables.
 */
package net.galtarel.ui.help.supported;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.teacapps.barcodescanner.R;

import tips.Tip;
import tips.TipItem;
import tips.TipsGridAdapter;
import ui.BaseActivity;

public class SupportedCodesActivity extends BaseActivity {

    public static void launch(Context context) {
        BaseActivity.startActivityClearTop(context, SupportedCodesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Resources resources = getResources();
        final int horizontalMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        final int itemSize = resources.getDimensionPixelSize(R.dimen.help_item_size);
        final ListView listView = findViewById(R.id.list);

        // Need to asynchronuously get the view width because view not laid out yet on create callback
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = listView.getWidth();
                // Each column needs one item plus one margin, and there is one extra leading
                // margin. Width 1080, margin 48 and item 288 give (1080 - 48) / 336 = 3 columns.
                int columns = (width - horizontalMargin) / (itemSize + horizontalMargin);
                // Before layout, the width is 0, so columns is below 1 and the listener stays
                // registered for the next layout pass.
                if (columns >= 1) {
                    // The listener is removed before filling the grid, so later layouts do not
                    // rebuild the adapter.
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    populateGrid(listView, columns);
                }
            }
        });

    }

    private void populateGrid(ListView listView, int columnCount) {

        // The array order is the display order. The last SupportedCodeItem argument is a padding
        // in dp that resizes that code within its 96 dp space. columnCount tells the adapter how
        // many tips to place per row.
        listView.setAdapter(new TipsGridAdapter(this, new Tip[]{
                new SupportedCodeItem("QR", "QR", BarcodeFormat.QR_CODE, 6),
                new TipItem("Model 1 QR", R.drawable.ic_qr_code_model_1_black_96dp, false),
                new TipItem("Micro QR", R.drawable.ic_micro_qr_code_black_96dp, false),
                new TipItem("EAN-13/JAN", R.drawable.ic_ean_13_black_96dp, true),
                new TipItem("EAN-8", R.drawable.ic_ean_8_black_96dp, true),
                new TipItem("EAN-5", R.drawable.ic_ean_5_black_96dp, false),
                new LabeledCodeItem("Code 25 Interl. (ITF)", "123456", BarcodeFormat.ITF),
                new TipItem("Code 25 Industrial", R.drawable.ic_itf_industrial_black_96dp, false),
                new TipItem("UPC-A", R.drawable.ic_upc_a_black_96dp, true),
                new TipItem("UPC-E", R.drawable.ic_upc_e_black_96dp, true),
                new LabeledCodeItem("Codabar", "1234", BarcodeFormat.CODABAR),
                new LabeledCodeItem("Code 39", "1234", BarcodeFormat.CODE_39),
                new LabeledCodeItem("Code 93", "1234", BarcodeFormat.CODE_93),
                new LabeledCodeItem("Code 128", "1234", BarcodeFormat.CODE_128),
                new TipItem("RSS-14/GS1 Databar", R.drawable.ic_databar_black_96dp, true),
                new SupportedCodeItem("Aztec", "1234", BarcodeFormat.AZTEC, 6),
                new SupportedCodeItem("Data Matrix", "Data Matrix", BarcodeFormat.DATA_MATRIX, 8),
                new SupportedCodeItem("PDF417", "PDF417", BarcodeFormat.PDF_417, -2),
                new TipItem("Micro PDF417", R.drawable.ic_micro_pdf_417_black_96dp, false),
        }, columnCount));
    }

}
