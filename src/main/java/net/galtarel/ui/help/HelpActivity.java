/*
 * Shows the help menu as a list. There are four fixed entries that open help screens, a feedback
 * entry added only when a support email address exists, and, when DeviceInfoProvider returns a
 * non-empty video URL, an extra header row at position 3. An anonymous ItemAdapter inserts that
 * header by shifting positions, counts and view types. The click listener then sends the header to
 * the URL, tagged items to their Runnable, and untagged items to the email launcher. onResume and
 * onPause start and stop ActivityTracker for the time the screen is in the foreground.
 */
package net.galtarel.ui.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.camera.util.StringUtils;
import app.camera.util.SupportEmail;
import app.camera.util.UrlOpener;
import services.ActivityTracker;
import device.DeviceInfoProvider;
import support.ExternalUriLauncher;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.List;

import net.galtarel.ui.help.cheap.CheapDeviceActivity;
import net.galtarel.ui.help.questions.FrequentlyAskedQuestionsActivity;
import net.galtarel.ui.help.supported.SupportedCodesActivity;
import net.galtarel.ui.help.tips.ScanTipsActivity;

import ui.BaseActivity;
import ui.list.ItemAdapter;

public class HelpActivity extends BaseActivity {

    private void showSupportedCodes() {
        SupportedCodesActivity.launch(this);
    }

    private void showScanTips() {

        ScanTipsActivity.start(this);
    }

    private void showCheapDevice() {
        CheapDeviceActivity.launch(this);
    }

    private void showFaq() {

        FrequentlyAskedQuestionsActivity.launch(this);
    }

    public static void start(Context context) {
        startActivityClearTop(context, HelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        ListView listView = (ListView) findViewById(R.id.list);
        List<ItemAdapter.Item> items = new ArrayList<>();
        // Each entry stores its action as a Runnable tag, which the click listener casts and runs.
        items.add(new ItemAdapter.Item(R.drawable.ic_check_white_18dp, getString(R.string.title_supported_codes), (Runnable) this::showSupportedCodes));
        items.add(new ItemAdapter.Item(R.drawable.ic_lightbulb_outline_white_18dp, getString(R.string.title_scan_tips), (Runnable) this::showScanTips));
        items.add(new ItemAdapter.Item(R.drawable.ic_info_outline_white_18dp, getString(R.string.title_quote_scanning_does_not_work), (Runnable) this::showCheapDevice));
        items.add(new ItemAdapter.Item(R.drawable.ic_question_answer_white_18dp, getString(R.string.title_frequently_asked_questions_english), R.color.icon_background, (Runnable) this::showFaq));
        String email = SupportEmail.supportEmailAddress();
        if (StringUtils.isNotEmpty(email)) {
            // The feedback entry has a null tag; the click listener treats any untagged item as
            // the email action.
            items.add(new ItemAdapter.Item(R.drawable.ic_email_white_18dp, getString(R.string.summary_feedback), R.color.gray_6, null));
        }

        // When present, an extra header row is shown at position 3.
        final String deviceInfo = DeviceInfoProvider.getHelpVideoUrl(this);
        // With a header, positions 0 to 2 map to items 0 to 2, position 3 is the header, and
        // position 4 maps back to item 3 (FAQ). The header makes getCount one larger than the item
        // count.
        final ItemAdapter adapter = new ItemAdapter(this, items) {

            private View createHeaderView(View convertView, ViewGroup parent) {
                return convertView == null
                        ? LayoutInflater.from(HelpActivity.this).inflate(R.layout.list_item_help_header, parent, false)
                        : convertView;
            }

            @Override
            public Item getItem(final int position) {
                if (!deviceInfo.isEmpty()) {
                    final int headerPosition = 3;
                    if (position == headerPosition) {
                        // Null marks the header row, which has no backing item.
                        return null;
                    }
                    if (position > headerPosition) {
                        return super.getItem(position - 1);
                    }
                }
                return super.getItem(position);
            }

            @Override
            public int getCount() {
                int count = super.getCount();
                if (!deviceInfo.isEmpty()) {
                    count++;
                }
                return count;
            }

            @Override
            public int getItemViewType(int position) {
                if (!deviceInfo.isEmpty()) {
                    final int headerPosition = 3;
                    if (position == headerPosition) {
                        // The header takes the type one past the base adapter's last type, so it
                        // never clashes with them; getViewTypeCount adds one so ListView accepts
                        // it.
                        return super.getViewTypeCount();
                    }
                    if (position > headerPosition) {
                        return super.getItemViewType(position - 1);
                    }
                }
                return super.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                int viewTypeCount = super.getViewTypeCount();
                if (!deviceInfo.isEmpty()) {
                    viewTypeCount++;
                }
                return viewTypeCount;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Any type at or above the base count can only be the header, so it gets the
                // header layout while other rows use the base adapter.
                return getItemViewType(position) >= super.getViewTypeCount()
                        ? createHeaderView(convertView, parent)
                        : super.getView(position, convertView, parent);
            }

        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The header is checked before getItem, which would return null at that position.
            if (!deviceInfo.isEmpty() && position == 3) {
                UrlOpener.openUrl(HelpActivity.this, deviceInfo);
            } else {
                ItemAdapter.Item item = adapter.getItem(position);
                if (item != null && item.getTag() != null) {
                    ((Runnable) item.getTag()).run();
                } else {
                    // Reached for the untagged feedback entry and opens the support email address.
                    ExternalUriLauncher.forUrl(email).launch(this);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Tracking stops before super.onPause and starts after super.onResume, so each start is
        // paired with a stop.
        ActivityTracker.stop(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.start(this);
    }
}
