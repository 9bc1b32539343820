/*
 * Shows the scanning-help screen as a list of tips laid out in columns; the column count is worked
 * out from the list's measured width once layout has run, and only then is the adapter built with
 * that count.
 */
package net.galtarel.ui.help.tips;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.teacapps.barcodescanner.R;

import ui.BaseActivity;

import tips.TipItem;
import tips.TipsGridAdapter;

public class ScanTipsActivity extends BaseActivity {

    public static void start(Context context) {
        startActivityClearTop(context, ScanTipsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Resources r = getResources();
        final int horizontalMargin = r.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        final int itemSize = r.getDimensionPixelSize(R.dimen.help_item_size);

        final ListView list = (ListView) findViewById(R.id.list);
        // The list has no width until it has been laid out, so the columns are computed in a
        // global layout callback rather than directly here.
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = list.getWidth();
                // Each column takes one item plus one margin, with one extra margin at the start;
                // for example a 1080 px width, 48 px margin and 300 px item give (1080 - 48) / 348
                // = 2 columns after integer division.
                int columnCount = (width - horizontalMargin) / (itemSize + horizontalMargin);
                // Wait for a layout pass in which at least one column fits
                if (columnCount < 1)
                    return;
                // Removing the listener before populating means the adapter is set only once, even
                // though global layout fires again on later passes.
                list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                populateTips(list, columnCount);
            }
        });
    }

    private void populateTips(ListView target, int columnCount) {
        // Seven tips are passed in this fixed order together with the column count computed above.
        target.setAdapter(new TipsGridAdapter(this, new TipItem[] {
                new TipItem(getString(R.string.title_orientation_90), R.drawable.ic_upc_e_black_96dp, true, 90.0F),
                new TipItem(getString(R.string.title_orientation_0), R.drawable.ic_upc_e_black_96dp, true),
                new TipItem(getString(R.string.title_orientation_other), R.drawable.ic_upc_e_black_96dp, false, 20.0F),
                new TipItem(getString(R.string.title_light_or_shadow), R.drawable.ic_upc_e_light_shadow_black_96dp, false),
                new TipItem(getString(R.string.title_too_close), R.drawable.ic_upc_e_blurry_black_96dp, false),
                new TipItem(getString(R.string.title_led_when_dark), R.drawable.ic_upc_e_dark_black_96dp, true),
                new TipItem(getString(R.string.title_low_contrast), R.drawable.ic_upc_e_low_contrast_black_96dp, false),

        }, columnCount));
    }
}
