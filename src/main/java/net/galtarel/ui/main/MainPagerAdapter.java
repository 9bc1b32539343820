/*
 * Supplies the four main-screen pages from the MainTab enum and draws their tab views. The scan
 * page has two forms, a scanner when scanFirst is true and a no-camera page otherwise.
 * setScanFirst swaps them through getItemId and getItemPosition so the pager drops the stale
 * fragment. Tab titles and icons come from the enum, and the create and history icons show a
 * marked version until their settings say the page was seen.
 */
package net.galtarel.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teacapps.barcodescanner.R;

import ui.menu.CreateMenuFragment;

import app.ui.fragment.NoCameraFragment;

import net.galtarel.ui.scanner.ScannerFragment;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.SettingsFragment;

import history.HistoryFragment;

import ui.BaseActivity;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private boolean scanFirst;

    MainPagerAdapter(FragmentManager fm, Context context, boolean scanFirst) {
        // Only the current page's fragment is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.scanFirst = scanFirst;
    }

    MainTab tabAt(int position) {
        MainTab[] tabs = MainTab.values();
        // A position out of range, such as -1 or 4, falls back to SCAN.
        return position >= 0 && position < tabs.length ? tabs[position] : MainTab.SCAN;
    }

    public void setScanFirst(boolean scanFirst) {
        this.scanFirst = scanFirst;
        // notifyDataSetChanged makes the pager ask getItemPosition about each live fragment.
        notifyDataSetChanged();
    }

    void attachTo(ViewPager viewPager, TabLayout tabLayout) {
        viewPager.setAdapter(this);
        // setupWithViewPager creates one tab per page from the adapter, and the custom views are
        // applied afterwards.
        tabLayout.setupWithViewPager(viewPager);
        updateTabViews(tabLayout, false);
    }

    void updateTabViews(TabLayout tabLayout, boolean hideText) {
        for (int tabIndex = tabLayout.getTabCount() - 1; tabIndex >= 0; tabIndex--) {
            final TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                if (!hideText) {
                    // A fresh custom view is set only when titles are shown; with hideText true,
                    // the existing view is reused.
                    tab.setCustomView(R.layout.tab_main);
                }

                View tabView = tab.getCustomView();
                if (tabView != null) {
                    MainTab mainTab = tabAt(tabIndex);
                    TextView tv = (TextView) tabView.findViewById(R.id.text);
                    if (!hideText) {
                        tv.setText(mainTab.titleRes);
                    }
                    // The icon is redrawn in both modes, above the text.
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, mainTab.iconRes(context), 0, 0);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        return tabAt(position).createFragment(scanFirst);
    }

    @Override
    public long getItemId(int position) {
        // The scanner form gets id 0, and every other page gets its position plus 1. For example,
        // the no-camera form at position 0 gets 1 and HISTORY gets 3. Because fragments are cached
        // by id, the two scan forms never reuse each other's fragment.
        if (position == 0 && scanFirst) {
            return 0;
        } else {
            return super.getItemId(position) + 1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The scan form that no longer matches scanFirst returns POSITION_NONE, so the pager
        // removes it and calls getItem again. All other pages stay where they are.
        if (object instanceof ScannerFragment) {
            return scanFirst ? 0 : POSITION_NONE;
        } else if (object instanceof NoCameraFragment) {
            return scanFirst ? POSITION_NONE : 0;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    /**
     * The order of the constants is the page order: SCAN 0, CREATE 1, HISTORY 2, SETTINGS 3.
     */
    public enum MainTab {
        SCAN(R.string.title_scan) {
            @Override
            Fragment createFragment(boolean scanFirst) {
                return scanFirst ? ScannerFragment.newInstance() : NoCameraFragment.newInstance();
            }

            @Override
            int iconRes(Context context) {
                return R.drawable.ic_crop_free_white_24dp;
            }

            @Override
            public String screenName() {
                return "ScanActivity";
            }
        },
        CREATE(R.string.title_create) {
            @Override
            Fragment createFragment(boolean scanFirst) {
                return new CreateMenuFragment();
            }

            @Override
            int iconRes(Context context) {
                // With a default of false, the create icon stays marked until the feature is seen;
                // demo activities always get the plain icon.
                return BooleanSetting.CREATE_FEATURE_SEEN.getValue(context, false) ||
                        BaseActivity.isDemoActivity(context) ? R.drawable.ic_create_white_24dp : R.drawable.ic_create_white_marked_24dp;
            }

            @Override
            public String screenName() {
                return "CreateActivity";
            }
        },
        HISTORY(R.string.title_scan_history) {
            @Override
            Fragment createFragment(boolean scanFirst) {
                return new HistoryFragment();
            }

            @Override
            int iconRes(Context context) {
                // With a default of true, the history icon is marked only when HISTORY_SEEN is
                // stored as false.
                return BooleanSetting.HISTORY_SEEN.getValue(context, true) ||
                        BaseActivity.isDemoActivity(context) ? R.drawable.ic_history_white_24dp : R.drawable.ic_history_white_marked_24dp;
            }

            @Override
            public String screenName() {
                return "HistoryActivity";
            }
        },
        SETTINGS(R.string.title_settings) {
            @Override
            Fragment createFragment(boolean scanFirst) {
                return new SettingsFragment();
            }

            @Override
            int iconRes(Context context) {
                return R.drawable.ic_settings_white_24dp;
            }

            @Override
            public String screenName() {
                return "SettingsActivity";
            }
        };
        final int titleRes;

        MainTab(int titleRes) {
            this.titleRes = titleRes;
        }

        abstract Fragment createFragment(boolean scanFirst);

        abstract int iconRes(Context context);

        /**
         * Sent as the value of the "screen" tracking event.
         */
        public abstract String screenName();
    }

}
