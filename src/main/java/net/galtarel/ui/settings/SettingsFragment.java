/*
 * Builds the settings screen in code and keeps it in step with stored preferences.
 * onCreatePreferences first creates every preference in buildPreferences, then removes or fills in
 * entries depending on build and device: the purchase entry, the camera list and the privacy
 * policy link. Persisted widgets go through the PreferenceStoreBridge data store. A listener
 * registered in onCreate and removed in onDestroy reacts to the country, theme and dark-theme
 * keys, and toggling fast scan enables or disables the open-websites switch.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.teacapps.barcodescanner.R;

import billing.FeatureFlags;
import camera.CameraHelper;
import consent.ConsentManager;
import net.galtarel.ui.country.CountryUtils;
import ui.BaseActivity;
import app.unlock.UnlockFeature;
import app.camera.util.PrivacyPolicy;
import app.camera.util.StringUtils;
import app.camera.util.ThemeHelper;

/**
 * The preference fragment that displays and manages the preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Held in a field so the same instance goes to register and unregister; a fresh method
     * reference would be a different object, and SharedPreferences holds listeners only weakly.
     */
    private final PreferenceStore.PrefChangeListener prefListener = this::onPreferenceChanged;

    /**
     * These fields are assigned in buildPreferences and used afterwards by onCreatePreferences and
     * the change handlers, so they are null until it runs.
     */
    private PreferenceScreen screen;
    private Preference purchasePref;
    private ProductSearchCountryPreference countryPref;
    private ListPreference cameraPref;
    private SwitchPreference openWebsitesSwitch;
    private FastScanPreference fastScanPref;
    private PreferenceGroup advancedGroup;
    private Preference privacyPref;
    private PreferenceGroup aboutGroup;


    private PreferenceGroup addCategory(Context context, int titleId, PreferenceScreen screen) {
        PreferenceCategory category = new PreferenceCategory(context);
        category.setTitle(titleId);
        screen.addPreference(category);
        return category;
    }

    private void buildPreferences() {
        // Themed wrapper so the preferences created here pick up the preference theme overlay; the
        // same context backs the data store.
        Context context = new ContextThemeWrapper(requireContext(), R.style.PreferenceThemeOverlay);
        // Every persisted preference below gets this one data store, so its value is read and
        // written through PreferenceStore.
        PreferenceDataStore preferenceStore = PreferenceStoreBridge.createPreferenceStore(context);

        setPreferenceScreen(screen = getPreferenceManager().createPreferenceScreen(context));

        // Added first so it sits at the top of the screen; onCreatePreferences removes it again
        // unless this is the free version.
        purchasePref = new PurchasePreference(context);
        purchasePref.setLayoutResource(R.layout.list_item_purchase);
        screen.addPreference(purchasePref);

        //========================= General settings =======================

        PreferenceGroup categoryGeneral = addCategory(context, R.string.title_general_settings, screen);

        ListPreference prefTheme = new ListPreference(context);
        prefTheme.setEntries(R.array.themes);
        prefTheme.setEntryValues(R.array.theme_values);
        prefTheme.setPreferenceDataStore(preferenceStore);
        prefTheme.setKey(SettingKey.THEME.prefKey);
        prefTheme.setTitle(R.string.title_theme);
        prefTheme.setSummary("%s");// Summary is like the current value
        categoryGeneral.addPreference(prefTheme);

        Preference helpPreference = new HelpPreference(context);
        helpPreference.setTitle(R.string.title_help_and_feedback);
        categoryGeneral.addPreference(helpPreference);

        //========================= Scan control settings =======================

        PreferenceGroup categoryBehavior = addCategory(context, R.string.title_scan_control_settings, screen);

        openWebsitesSwitch = new SwitchPreference(context);
        openWebsitesSwitch.setPreferenceDataStore(preferenceStore);
        openWebsitesSwitch.setKey(BooleanSetting.OPEN_WEBSITES_ENABLED.key);
        openWebsitesSwitch.setIcon(R.drawable.ic_open_in_browser_tint_24dp);
        openWebsitesSwitch.setTitle(R.string.title_open_websites_enabled);
        categoryBehavior.addPreference(openWebsitesSwitch);

        fastScanPref = new FastScanPreference(context);
        fastScanPref.setPreferenceDataStore(preferenceStore);
        fastScanPref.setKey(BooleanSetting.FAST_SCAN_ENABLED.key);
        fastScanPref.setIcon(R.drawable.ic_fast_forward_tint_24dp);
        fastScanPref.setSummary(R.string.summary_continuous_scanning);
        fastScanPref.setTitle(R.string.title_continuous_scanning);
        // Only this switch has a change listener, and it returns true so the new value is kept.
        fastScanPref.setOnPreferenceChangeListener(this::onFastScanChanged);
        categoryBehavior.addPreference(fastScanPref);

        Preference duplicateBarcodesPref = new DuplicateBarcodesPreference(context);
        duplicateBarcodesPref.setPreferenceDataStore(preferenceStore);
        duplicateBarcodesPref.setKey(BooleanSetting.DUPLICATE_BARCODES_ENABLED.key);
        duplicateBarcodesPref.setIcon(R.drawable.ic_filter_list_tint_24dp);
        duplicateBarcodesPref.setSummary(R.string.summary_duplicate_barcodes);
        duplicateBarcodesPref.setTitle(R.string.title_duplicate_barcodes);
        categoryBehavior.addPreference(duplicateBarcodesPref);

        Preference manualScanPref = new ManualScanPreference(context);
        manualScanPref.setPreferenceDataStore(preferenceStore);
        manualScanPref.setKey(BooleanSetting.MANUAL_SCAN_ENABLED.key);
        manualScanPref.setIcon(R.drawable.ic_check_tint_24dp);
        manualScanPref.setSummary(R.string.summary_manual_scan);
        manualScanPref.setTitle(R.string.title_manual_scan);
        categoryBehavior.addPreference(manualScanPref);

        Preference soundPref = new androidx.preference.SwitchPreference(context);
        soundPref.setPreferenceDataStore(preferenceStore);
        soundPref.setKey(BooleanSetting.SCAN_SOUND_ENABLED.key);
        soundPref.setIcon(R.drawable.ic_volume_up_tint_24dp);
        soundPref.setTitle(R.string.title_scan_sound);
        categoryBehavior.addPreference(soundPref);

        Preference vibratePref = new androidx.preference.SwitchPreference(context);
        vibratePref.setPreferenceDataStore(preferenceStore);
        vibratePref.setKey(BooleanSetting.SCAN_VIBRATE_ENABLED.key);
        vibratePref.setIcon(R.drawable.ic_vibration_tint_24dp);
        vibratePref.setTitle(R.string.title_scan_vibrate_enabled);
        categoryBehavior.addPreference(vibratePref);

        Preference copyClipboardPref = new androidx.preference.SwitchPreference(context);
        copyClipboardPref.setPreferenceDataStore(preferenceStore);
        copyClipboardPref.setKey(BooleanSetting.COPY_CLIPBOARD_ENABLED.key);
        copyClipboardPref.setIcon(R.drawable.ic_content_copy_tint_24dp);
        copyClipboardPref.setTitle(R.string.title_copy_clipboard_enabled);
        categoryBehavior.addPreference(copyClipboardPref);

        //========================= Product barcode settings =======================

        PreferenceGroup categoryProduct = addCategory(context, R.string.title_product_barcodes, screen);

        countryPref = new ProductSearchCountryPreference(context);
        countryPref.setPreferenceDataStore(preferenceStore);
        countryPref.setKey(SettingKey.PRODUCT_SEARCH_COUNTRY.prefKey);
        countryPref.setTitle(R.string.title_country_for_product_search);
        countryPref.setIconSpaceReserved(true);
        categoryProduct.addPreference(countryPref);

        Preference infoPref = new androidx.preference.SwitchPreference(context);
        infoPref.setPreferenceDataStore(preferenceStore);
        infoPref.setKey(BooleanSetting.PRODUCT_INFO_ENABLED.key);
        infoPref.setSummary(R.string.summary_product_and_pricing_information);
        infoPref.setTitle(R.string.title_product_and_pricing_information);
        infoPref.setIconSpaceReserved(true);
        categoryProduct.addPreference(infoPref);

        //========================= Advanced settings =======================

        advancedGroup = addCategory(context, R.string.title_advanced_settings, screen);

        Preference searchOptionsPref = new SearchOptionsPreference(context);
        searchOptionsPref.setSummary(R.string.summary_search_option_url);
        searchOptionsPref.setTitle(R.string.title_search_options);
        searchOptionsPref.setIconSpaceReserved(true);
        advancedGroup.addPreference(searchOptionsPref);

        // Entries and values are filled in by onCreatePreferences once the camera count is known;
        // with one camera or none it is removed instead.
        cameraPref = new androidx.preference.ListPreference(context);
        cameraPref.setPreferenceDataStore(preferenceStore);
        cameraPref.setKey(SettingKey.CAMERA_ID.prefKey);
        cameraPref.setSummary("%s");// Summary is displayed with this format
        cameraPref.setTitle(R.string.title_camera);
        cameraPref.setIconSpaceReserved(true);
        advancedGroup.addPreference(cameraPref);

        Preference customTabsPref = new androidx.preference.SwitchPreference(context);
        customTabsPref.setPreferenceDataStore(preferenceStore);
        customTabsPref.setKey(BooleanSetting.CHROME_CUSTOM_TABS_ENABLED.key);
        customTabsPref.setTitle(R.string.title_chrome_custom_tabs_enabled);
        customTabsPref.setIconSpaceReserved(true);
        advancedGroup.addPreference(customTabsPref);

        //========================= About settings =======================

        aboutGroup = addCategory(context, R.string.title_about_settings, screen);

        Preference introPref = new IntroPreference(context);
        introPref.setTitle(R.string.title_introduction);
        introPref.setIconSpaceReserved(true);
        aboutGroup.addPreference(introPref);

        Preference licensePref = new LicensePreference(context);
        licensePref.setTitle(R.string.title_licenses);
        licensePref.setIconSpaceReserved(true);
        aboutGroup.addPreference(licensePref);

        // Shown only when the consent manager reports that privacy options are required and this
        // is the free version; tapping it reopens the consent flow.
        if (ConsentManager.privacyOptionsRequired && FeatureFlags.isFreeVersion(context)) {
            Preference consentPreference = new Preference(context);
            consentPreference.setTitle(getString(R.string.title_privacy_settings));
            consentPreference.setOnPreferenceClickListener(this::onPrivacyClick);
            aboutGroup.addPreference(consentPreference);
        }

        // Kept in a field so onCreatePreferences can remove it when no privacy policy URL is set.
        privacyPref = new PrivacyPreference(requireContext());
        privacyPref.setTitle(R.string.title_privacy_policy);
        privacyPref.setIconSpaceReserved(true);
        aboutGroup.addPreference(privacyPref);

        Preference versionPref = new VersionPreference(context);
        versionPref.setTitle(R.string.title_app_version);
        versionPref.setIconSpaceReserved(true);
        aboutGroup.addPreference(versionPref);
    }

    /**
     * Change listeners run before the switch stores its new state, so reading isChecked here would
     * still give the old value; posting to the list view defers the update until the change is
     * applied. Turning fast scan on therefore ends with the open-websites switch disabled.
     */
    private boolean onFastScanChanged(Preference preference, Object newValue) {
        getListView().post(this::updateOpenWebsitesEnabled);
        return true;
    }

    /**
     * The consent flow needs a BaseActivity; with any other host nothing happens, yet the click is
     * still reported as handled.
     */
    private boolean onPrivacyClick(Preference preference) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof BaseActivity) {
            ConsentManager.gatherConsent((BaseActivity) activity);
        }
        return true;
    }

    private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        onSettingChanged(key);
    }

    /**
     * The listener can fire while the fragment is detached and getContext returns null; nothing is
     * updated then. Keys not matched below are ignored.
     */
    private void onSettingChanged(String key) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (SettingKey.PRODUCT_SEARCH_COUNTRY.prefKey.equals(key)) {
            updateCountryPreference(context);
        } else if (SettingKey.THEME.prefKey.equals(key)) {
            onThemeChanged(context);
        } else if (UnlockFeature.DARK_THEME.isSetting(key)) {
            updateDarkTheme();
        }
    }

    /**
     * Restarting the main activity rebuilds the interface under the theme just applied.
     */
    private void onThemeChanged(Context context) {
        // Apply the new theme and restart the main activity
        ThemeHelper.applyTheme(context);
        BaseActivity.startMainActivity(context);
    }

    /**
     * The stored code may be absent, in which case null is passed on to CountryUtils to build the
     * summary.
     */
    private void updateCountryPreference(Context context) {
        String country = SettingKey.PRODUCT_SEARCH_COUNTRY.getOrDefault(context, null);
        String summary = CountryUtils.getCountryNameForCode(context, country);
        countryPref.setSummary(summary);
    }

    /**
     * Passes true only when this is the free version and the dark theme feature is unlocked; in
     * every other case it passes false.
     */
    private void updateDarkTheme() {
        DarkThemeHelper.applyDarkTheme(this, FeatureFlags.isFreeVersion(requireContext()) && UnlockFeature.DARK_THEME.isUnlocked(requireContext()));
    }

    /**
     * Open websites can be toggled only while fast scan is off.
     */
    private void updateOpenWebsitesEnabled() {
        openWebsitesSwitch.setEnabled(!fastScanPref.isChecked());
    }

    /**
     * buildPreferences must run first, because every update and removal below uses the fields it
     * assigns.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        buildPreferences();
        updateOpenWebsitesEnabled();

        Context context = requireContext();
        updateCountryPreference(context);

        if (!FeatureFlags.isFreeVersion(context)) {
            screen.removePreference(purchasePref);
        }

        int numberOfCameras = CameraHelper.getCameraCount();
        int recommendedCameraId = CameraHelper.getRecommendedCameraId(numberOfCameras);

        // Example: with 3 cameras and recommended id 1, the entries use the camera_id templates
        // with numbers 1, 2 and 3, the second one the recommended template, and the values are
        // "0", "1" and "2", matching the string default of SettingKey.CAMERA_ID.
        if (numberOfCameras <= 1) {
            advancedGroup.removePreference(cameraPref);
        } else {
            String[] cameraOptions = new String[numberOfCameras];
            String[] cameraValues = new String[numberOfCameras];
            for (int i = 0; i < numberOfCameras; i++) {
                int templateId = (i == recommendedCameraId) ? R.string.camera_id_recommended : R.string.camera_id;
                cameraOptions[i] = getString(templateId, i + 1);
                cameraValues[i] = String.valueOf(i);
            }
            cameraPref.setEntries(cameraOptions);
            cameraPref.setEntryValues(cameraValues);
        }

        // Removes the privacy policy entry when the URL is empty.
        if (!StringUtils.isNotEmpty(PrivacyPolicy.privacyPolicyUrl())) {
            aboutGroup.removePreference(privacyPref);
        }
    }

    /**
     * After the dialog is shown, opening the theme list also refreshes the dark theme state.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        super.onDisplayPreferenceDialog(preference);
        String key = preference.getKey();

        if (SettingKey.THEME.prefKey.equals(key)) {
            updateDarkTheme();
        }
    }

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not only while it is visible, so changes made
        // elsewhere still update this screen.
        PreferenceStore.registerListener(requireContext(), prefListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that onCreate registered.
        PreferenceStore.unregisterListener(requireContext(), prefListener);
    }

    //endregion
}
