/*
 * Lists fixed non-QR formats as items tagged with their CodeFormat; tapping a row reads the tag
 * back and opens the text entry screen for that format.
 */
package net.galtarel.ui.create.barcode;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.List;

import app.barcode.CodeFormat;
import net.galtarel.ui.create.text.CreateTextActivity;
import ui.BaseActivity;
import ui.list.ItemAdapter;

/**
 * The barcodes and 2D codes other than QR that the app can draw; each opens the text screen with
 * its format.
 */
public class CreateBarcodeActivity extends BaseActivity {

    /**
     * Array order sets list order; clicks map back through the adapter's item tags, not through
     * this array.
     */
    private static final CodeFormat[] FORMATS = {
            CodeFormat.AZTEC, CodeFormat.CODABAR, CodeFormat.CODE_39, CodeFormat.CODE_93, CodeFormat.CODE_128,
            CodeFormat.DATA_MATRIX, CodeFormat.EAN_8, CodeFormat.EAN_13, CodeFormat.ITF, CodeFormat.PDF_417,
            CodeFormat.UPC_A, CodeFormat.UPC_E
    };

    public static void start(Context context) {
        startActivityClearTop(context, CreateBarcodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        List<ItemAdapter.Item> items = new ArrayList<>();
        for (CodeFormat format : FORMATS) {
            // All entries share one icon and background colour; the format goes in as the tag so
            // the click handler need not index FORMATS.
            items.add(new ItemAdapter.Item(R.drawable.ic_barcode_white_18dp, format.getLabel(), R.color.icon_background, format));
        }
        ItemAdapter adapter = new ItemAdapter(this, items);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        // The cast matches the tag set above, and getItem(position) returns the Item at that row
        // in the list order built here.
        list.setOnItemClickListener((parent, view, position, id) ->
                CreateTextActivity.start(this, (CodeFormat) adapter.getItem(position).getTag()));
    }
}
