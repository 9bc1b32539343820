/*
 * Shows a list of three creation options (share, Wi-Fi and text) and opens the activity stored as
 * a tapped item's tag. Screen tracking starts after super.onResume and stops before super.onPause,
 * so it covers only the time the list is in the foreground.
 */
package net.galtarel.ui.create;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teacapps.barcodescanner.R;

import java.util.Arrays;

import services.ActivityTracker;
import ui.BaseActivity;
import net.galtarel.ui.create.text.CreateTextActivity;
import net.galtarel.ui.create.wifi.CreateWifiActivity;
import net.galtarel.ui.share.ShareActivity;
import ui.list.ItemAdapter;

public class CreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final ListView list = (ListView) findViewById(R.id.list);

        // Each Item carries its target activity class as its tag, which the click listener reads
        // back. The order of this list is the order shown on screen.
        final ItemAdapter adapter = new ItemAdapter(this,
                Arrays.asList(
                        new ItemAdapter.Item(R.drawable.ic_share_white_18dp, getString(R.string.title_share_option2, getString(R.string.menu_share)), ShareActivity.class),
                        new ItemAdapter.Item(R.drawable.ic_network_wifi_white_18dp, getString(R.string.title_wifi), CreateWifiActivity.class),
                        new ItemAdapter.Item(R.drawable.ic_mode_edit_white_18dp, getString(R.string.title_text), CreateTextActivity.class)
                ));

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem may return null, so the guard skips navigation rather than failing.
                ItemAdapter.Item item = adapter.getItem(position);
                if (item != null) {
                    // The cast holds because every Item built above uses a Class as its tag.
                    startActivityClearTop(CreateActivity.this, (Class<?>) item.getTag());
                }
            }
        });
    }


    @Override
    protected void onPause() {
        // Tracking is stopped before the superclass pause, mirroring onResume, where it starts
        // after the superclass resume.
        ActivityTracker.stop(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.start(this);
    }
}
