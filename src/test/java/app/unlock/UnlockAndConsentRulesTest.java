/*
 * Checks how feature unlocks count down against the remote-config defaults, and how TCF consent
 * strings in the default preferences decide consent; LaunchApp.close runs after each test.
 */
package app.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import net.galtarel.LaunchApp;
import net.galtarel.ui.settings.UsageKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.util.ConfigKey;
import consent.TcfConsent;

@RunWith(RobolectricTestRunner.class)
public class UnlockAndConsentRulesTest {

    @After
    public void resetState() {
        LaunchApp.close();
    }

    @Test
    public void unlocksCountDownToZeroAndAreCappedByTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigKey.applyDefaults();
        // Under the config defaults dark theme starts with 3; raising the usage need to 8 still
        // leaves 3, so the config caps it.
        assertEquals(3, UnlockFeature.DARK_THEME.getRemainingUnlocks(context));
        UsageKey.NEEDED_FOR_DARK_THEME.setValue(context, 8L);
        assertEquals(3, UnlockFeature.DARK_THEME.getRemainingUnlocks(context));
        // Five consumptions against three remaining still end at 0, not below.
        for (int i = 0; i < 5; i++) {
            UnlockFeature.DARK_THEME.consumeUnlock(context);
        }
        assertEquals(0, UnlockFeature.DARK_THEME.getRemainingUnlocks(context));
        assertFalse(UnlockFeature.DARK_THEME.isUnlocked(context));
        // the other features keep their own counts
        assertTrue(UnlockFeature.MANUAL_SCAN.isUnlocked(context));
    }

    @Test
    public void tcfStringsGrantConsentOnlyWhenEveryRequiredBitIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(TcfConsent.hasPublisherConsent(context));
        // The string is 754 zeros and then a 1, so only the 755th vendor character is set; the
        // later all-zero string shows that this bit is required.
        String vendors = "0".repeat(754) + "1";
        prefs.edit().putString("IABTCF_PurposeConsents", "1111111111").putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_PublisherConsent", "11111111111").commit();
        assertTrue(TcfConsent.hasAllConsents(context));
        assertTrue(TcfConsent.hasPublisherConsent(context));

        prefs.edit().putString("IABTCF_VendorConsents", "0".repeat(755)).commit();
        assertFalse(TcfConsent.hasAllConsents(context));
        // Purposes with the fourth character 0 fail even though the vendor bit is set.
        prefs.edit().putString("IABTCF_VendorConsents", vendors).putString("IABTCF_PurposeConsents", "1110111111").commit();
        assertFalse(TcfConsent.hasAllConsents(context));
    }
}
