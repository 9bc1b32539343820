package net.galtarel.ui.create;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teacapps.barcodescanner.R;

import java.util.Arrays;

import net.galtarel.tracking.ActivityTracker;
import net.galtarel.ui.BaseActivity;
import net.galtarel.ui.create.app.CreateAppActivity;
import net.galtarel.ui.create.text.CreateTextActivity;
import net.galtarel.ui.create.wifi.CreateWifiActivity;
import net.galtarel.ui.share.ShareActivity;
import net.galtarel.view.HeaderListAdapter;

public class CreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final ListView list = (ListView) findViewById(R.id.list);

        final HeaderListAdapter<Class<?>> adapter = new HeaderListAdapter<>(this, R.layout.list_item_create_header,
                Arrays.asList(
                        new HeaderListAdapter.HeaderItem<Class<?>>(R.drawable.ic_share_white_18dp, getString(R.string.title_share_option2, getString(R.string.menu_share)), ShareActivity.class),
                        new HeaderListAdapter.HeaderItem<Class<?>>(R.drawable.ic_apps_white_18dp, getString(R.string.title_app), CreateAppActivity.class),
                        new HeaderListAdapter.HeaderItem<Class<?>>(R.drawable.ic_network_wifi_white_18dp, getString(R.string.title_wifi), CreateWifiActivity.class),
                        new HeaderListAdapter.HeaderItem<Class<?>>(R.drawable.ic_mode_edit_white_18dp, getString(R.string.title_text), CreateTextActivity.class)
                ));

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HeaderListAdapter.HeaderItem<Class<?>> item = adapter.getEntry(position);
                if (item != null) {
                    CreateActivity.this.openActivity(item.getData());
                }
            }
        });
    }


    @Override
    protected void onPause() {
        ActivityTracker.onActivityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }
}
