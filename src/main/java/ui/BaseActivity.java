/*
 * Common base for the app's screens. It picks the theme before creation, reads demo mode, logs a
 * screen view on first creation, and on each non-demo resume lets RatingPrompt decide whether to
 * offer a rating. Other code reports shown or hidden states through notifyListeners, which fans
 * out to the listeners registered on that activity. The static lastActivityClass is shared by
 * every instance.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.List;

import net.galtarel.MyApp;
import net.galtarel.ui.main.MainActivityImpl;

import app.camera.util.FeatureFlag;
import app.camera.util.ThemeHelper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Class of the last non-demo activity to resume, or null before any has. It is passed to
     * RatingPrompt before being overwritten, so the prompt sees the previous screen.
     */
    private static Class lastActivityClass;

    public static boolean isDemoActivity(Context context) {
        return context instanceof BaseActivity && ((BaseActivity) context).isDemo();
    }

    public static boolean isDemoFragment(Fragment fragment) {
        return isDemoActivity(fragment.getActivity());
    }

    public static void startActivityClearTop(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void notifyListeners(FragmentActivity activity, boolean shown) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dispatchListeners(shown);
        }
    }

    private boolean demoMode;
    private final List<Listener> listeners = new ArrayList<>();
    private boolean noActionBar;

    private void dispatchListeners(boolean shown) {
        for (Listener listener : listeners) {
            if (shown) {
                listener.onShown();
            } else {
                listener.onHidden();
            }
        }
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivityImpl.class);
        // New task plus clear task makes the main screen the only activity in its task, dropping
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Chooses among four styles by theme setting and noActionBar, so useNoActionBar must be called
     * before onCreate runs this, or it has no effect.
     */
    private void applyTheme() {
        int styleId = ThemeHelper.getThemeSetting(this).equals(getString(R.string.theme_value_vader))
                ? noActionBar ? R.style.AppThemeVader_NoActionBar : R.style.AppThemeVader
                : noActionBar ? R.style.AppThemeDayNight_NoActionBar : R.style.AppThemeDayNight;
        setTheme(styleId);
    }

    public boolean isDemo() {
        return demoMode;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    protected void logScreenView() {
        MyApp.trackEventWithValue(this, "screen", getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        onNavigateBack();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and views created
        // from then on.
        applyTheme();
        super.onCreate(savedInstanceState);
        demoMode = FeatureFlag.IS_DEMO.isEnabled(this);
        // A null bundle means a fresh start, so recreation after a configuration change is not
        // logged again.
        if (savedInstanceState == null) {
            logScreenView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigateBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDemoActivity(this)) {
            return;
        }
        RatingPrompt.maybeShowRating(this, lastActivityClass);
        lastActivityClass = getClass();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    protected void onNavigateBack() {

    }

    public void useNoActionBar() {
        noActionBar = true;
    }

    public interface Listener {

        void onShown();

        void onHidden();
    }
}
