/*
 * Adds a WifiNetworkSuggestion for a scanned network on a background AsyncTask, then shows a
 * dialog describing the outcome. In doInBackground, the password length is checked, Wi-Fi is
 * enabled if needed, and addSuggestion runs. addSuggestion configures the suggestion by security
 * type, replaces any existing suggestion for the same SSID, adds it with one retry on two error
 * codes, and maps the status to a WifiResult. onPostExecute passes that result to showResult on
 * the main thread, which picks a dialog. The ssid and password fields only feed the faulty-config
 * dialog text; everything else reads wifiConfig.
 */
package app.action;

import android.content.Context;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiEnterpriseConfig.Eap;
import android.net.wifi.WifiEnterpriseConfig.Phase2;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.barcode.CodeFormat;
import app.action.Action;
import net.galtarel.MyApp;
import net.galtarel.ui.detail.AppDisallowedDialog;
import net.galtarel.ui.detail.FaultyWifiDialog;
import net.galtarel.ui.detail.WifiConnectIdenticalDialog;
import net.galtarel.ui.detail.WifiPasswordChangedDialog;
import net.galtarel.ui.detail.WifiPasswordLengthDialog;
import net.galtarel.ui.detail.ResourceMessageDialog;
import net.galtarel.ui.detail.WifiFailedDialog;
import com.google.zxing.client.result.WifiParsedResult;
import app.camera.util.StringUtils;

public class ConnectWifiAction extends Action {

    private static final Pattern HEX_PATTERN = Pattern.compile("[0-9A-Fa-f]+");

    private final WifiParsedResult wifiConfig;
    private final CodeFormat ssid;
    private final CharSequence password;

    public ConnectWifiAction(WifiParsedResult wifiConfig, CodeFormat ssid, CharSequence password) {
        this.wifiConfig = wifiConfig;
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * Matches the EAP method name case-insensitively; for example, "peap" gives Eap.PEAP. Null
     * returns -1. An unknown name throws IllegalArgumentException, which surfaces from
     * applyEnterpriseConfig inside addSuggestion's try and becomes FAULTY_WIFI_CONFIG.
     */
    private static int eapMethodCode(final String eapMethod) {
        if (eapMethod == null) {
            return -1;
        }
        final String method = eapMethod.toUpperCase();
        switch (method) {
            case "PEAP":
                return Eap.PEAP;
            case "TLS":
                return Eap.TLS;
            case "TTLS":
                return Eap.TTLS;
            case "PWD":
                return Eap.PWD;
            case "NONE":
                return Eap.NONE;
            default:
                throw new IllegalArgumentException("Unknown value for EAP method: " + method);
        }
    }

    /**
     * Unlike eapMethodCode, null maps to Phase2.NONE rather than -1. Names are matched
     * case-insensitively, and an unknown name throws, which is also caught in addSuggestion.
     */
    private static int phase2MethodCode(final String phase2Method) {
        if (phase2Method == null) {
            return Phase2.NONE;
        }
        final String method = phase2Method.toUpperCase();
        switch (method) {
            case "NONE":
                return Phase2.NONE;
            case "PAP":
                return Phase2.PAP;
            case "MSCHAP":
                return Phase2.MSCHAP;
            case "MSCHAPV2":
                return Phase2.MSCHAPV2;
            case "GTC":
                return Phase2.GTC;
        }
        throw new IllegalArgumentException("Unknown value for phase 2 method: " + method);
    }

    /**
     * Minimum password lengths checked before suggesting: 8 for WPA3, WPA and WPA2, and no minimum
     * for anything else, including "".
     */
    private int getMinPasswordLength(String securityType) {
        // securityType comes from getSecurityType and is never null. "WPA2-EAP", "WEP" and "" all
        // fall to the default and get no minimum.
        switch (securityType) {
            case "WPA3":
            case "WPA":
            case "WPA2":
                return 8;
            default:
                return 0;
        }
    }

    private String getPassword() {
        String password = this.wifiConfig.getPassword();
        // A null password becomes "", so length and character checks never dereference null.
        return password == null ? "" : password;
    }

    private int getPasswordLength() {
        return getPassword().length();
    }

    /**
     * Returns "" when the encryption is missing, the password is empty, or the type is NOPASS.
     * Otherwise it returns the trimmed, upper-cased type; for example, " wpa2 " gives "WPA2".
     * Because an empty password yields "", a network typed WPA with no password gets no passphrase
     * in addSuggestion and passes the length check.
     */
    private String getSecurityType() {
        String type = this.wifiConfig.getNetworkEncryption();
        if (type == null || !StringUtils.isNotEmpty(wifiConfig.getPassword())) {
            return "";
        }
        type = type.trim().toUpperCase();
        if (type.equals("NOPASS")) {
            return "";
        }
        return type;
    }

    private void showIdenticalDialog(final FragmentActivity activity) {
        WifiConnectIdenticalDialog.create().addDialogNow(activity);
    }

    private void showPasswordChangedDialog(final FragmentActivity activity) {
        WifiPasswordChangedDialog.create().addDialogNow(activity);
    }

    /**
     * Gives the most specific explanation first: a password shorter than its type's minimum, then
     * characters outside printable ASCII, and otherwise a generic dialog showing ssid and
     * password.
     */
    private void showFaultyConfigDialog(final FragmentActivity activity) {
        String securityType = getSecurityType();
        int minPasswordLength = getMinPasswordLength(securityType);

        if (getPasswordLength() < minPasswordLength) {
            WifiPasswordLengthDialog.newInstance(securityType, minPasswordLength).addDialogNow(activity);
        } else if (!getPassword().matches("\\A[\\x20-\\x7e]+\\Z")) {
            ResourceMessageDialog.newInstance(R.string.message_wifi_password_contains_unsupported_characters)
                    .addDialogNow(activity);
        } else {
            // It seems to be okay, then.
            FaultyWifiDialog.newInstance(this.ssid.toString(), this.password.toString())
                    .addDialogNow(activity);
        }
    }

    private void showConnected(FragmentActivity activity) {
        // Nothing is shown once the suggestion has been added.
    }

    @Override
    public void launch(FragmentActivity activity) {
        // The WifiManager is looked up from the application context in doInBackground. The
        // activity is only used again in showResult, on the main thread.
        final Context appContext = activity.getApplicationContext();

        AsyncTask<Void, Void, WifiResult> connectTask = new AsyncTask<Void, Void, WifiResult>() {

            // Copies phase 2 method, password, identity, EAP method and anonymous identity into a
            // WifiEnterpriseConfig and sets it as the WPA2-Enterprise configuration. An unknown
            // method name throws out of here into addSuggestion's catch.
            private void applyEnterpriseConfig(final WifiNetworkSuggestion.Builder builder) {
                WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
                enterpriseConfig.setPhase2Method(phase2MethodCode(wifiConfig.getPhase2Method()));
                enterpriseConfig.setPassword(wifiConfig.getPassword());
                enterpriseConfig.setIdentity(wifiConfig.getIdentity());
                enterpriseConfig.setEapMethod(eapMethodCode(wifiConfig.getEapMethod()));
                enterpriseConfig.setAnonymousIdentity(wifiConfig.getAnonymousIdentity());
                builder.setWpa2EnterpriseConfig(enterpriseConfig);
            }

            private void applyWpa2Passphrase(final WifiNetworkSuggestion.Builder builder) {
                builder.setWpa2Passphrase(wifiConfig.getPassword());
            }

            private void applyWpa3Passphrase(final WifiNetworkSuggestion.Builder builder) {
                builder.setWpa3Passphrase(wifiConfig.getPassword());
            }

            // The security type decides the builder setup: WPA2-EAP gets an enterprise config, and
            // WEP returns WEP_UNSUPPORTED before the manager is touched. WPA3 gets a WPA3
            // passphrase, any other non-empty type such as WPA or WPA2 gets a WPA2 passphrase, and
            // "" leaves the network open. Any exception while configuring or building becomes
            // FAULTY_WIFI_CONFIG.
            private WifiResult addSuggestion(WifiManager wifiManager) {
                WifiNetworkSuggestion suggestion;
                final WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder()
                        .setSsid(wifiConfig.getSsid())
                        .setIsHiddenSsid(wifiConfig.isHidden());

                try {
                    String securityType = getSecurityType();
                    if (securityType.equals("WPA2-EAP")) { // WPA2-EAP
                        applyEnterpriseConfig(builder);
                    } else if (securityType.equals("WEP")) { // WEP
                        return WifiResult.WEP_UNSUPPORTED;
                    } else if (securityType.equals("WPA3")) { // WPA3
                        applyWpa3Passphrase(builder);
                    } else if (!securityType.equals("")) { // WPA and WPA2 personal
                        applyWpa2Passphrase(builder);
                    }
                    suggestion = builder.build();
                } catch (Exception ignored) {
                    return WifiResult.FAULTY_WIFI_CONFIG;
                }

                // Try to replace existing network suggestion before adding a new one
                int alreadyExisting = replaceExisting(wifiManager, suggestion);

                List<WifiNetworkSuggestion> suggestions = Collections.singletonList(suggestion);
                int addResult = wifiManager.addNetworkSuggestions(suggestions);
                // Each of the two errors gets exactly one retry, and addResult then holds the
                // retry's status. A second duplicate error falls through to
                // ERROR_ADDING_DUPLICATE, and a second over-limit error to ERROR_UNKNOWN.
                if (addResult == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_EXCEEDS_MAX_PER_APP) {
                    // Too many suggestions: remove all of them and add once again.
                    wifiManager.removeNetworkSuggestions(Collections.emptyList());
                    addResult = wifiManager.addNetworkSuggestions(suggestions);
                } else if (addResult == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                    // Duplicate: remove this suggestion and add once again.
                    wifiManager.removeNetworkSuggestions(suggestions);
                    addResult = wifiManager.addNetworkSuggestions(suggestions);
                }
                // On success, replaceExisting's code picks the result: 2 gives PASSWORD_CHANGED, 1
                // gives IDENTICAL, and 0 gives OKAY. With code 1 the identical suggestion was left
                // in place, so the add may first report a duplicate and go through the
                // remove-and-retry path above.
                switch (addResult) {
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS:
                        if (alreadyExisting == 2) {
                            return WifiResult.WIFI_CONNECT_PASSWORD_CHANGED;
                        } else if (alreadyExisting == 1) {
                            return WifiResult.WIFI_CONNECT_IDENTICAL;
                        } else {
                            return WifiResult.WIFI_CONNECT_OKAY;
                        }
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_INVALID:
                        return WifiResult.FAULTY_WIFI_CONFIG;
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED:
                        return WifiResult.ERROR_APP_DISALLOWED;
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE:
                        return WifiResult.ERROR_ADDING_DUPLICATE;
                    default:
                        return WifiResult.ERROR_UNKNOWN;
                }
            }

            // Returns 1 if existing suggestion is identical to the new one
            // Returns 2 if existing suggestion differed (e.g. password) and was removed
            // Returns 0 if there was no existing suggestion
            private int replaceExisting(WifiManager wifiManager, WifiNetworkSuggestion suggestion) {
                // Stops at the first existing suggestion with the same SSID. It counts as
                // identical only when the suggestions are equal and their passphrases are equal;
                // otherwise that one suggestion is removed and 2 is returned. Any exception, such
                // as from getNetworkSuggestions, is logged, and the method returns 0.
                String targetSsid = wifiConfig.getSsid();
                try {
                    List<WifiNetworkSuggestion> existingSuggestions = wifiManager.getNetworkSuggestions();
                    for (WifiNetworkSuggestion existingSuggestion : existingSuggestions) {
                        if (targetSsid.equals(existingSuggestion.getSsid())) {
                            if (suggestion.equals(existingSuggestion) &&
                                    Objects.equals(suggestion.getPassphrase(), existingSuggestion.getPassphrase())) {
                                return 1;
                            }
                            wifiManager.removeNetworkSuggestions(Collections.singletonList(existingSuggestion));
                            return 2;
                        }
                    }
                } catch (Exception e) {
                    MyApp.logException(e);
                }
                return 0;
            }

            @Override
            protected WifiResult doInBackground(Void... args) {
                // The length check runs before any system call. For example, a WPA2 password of 7
                // characters gives 7 < 8 and returns FAULTY_WIFI_CONFIG, and
                // showFaultyConfigDialog then shows the length dialog.
                if (getPasswordLength() < getMinPasswordLength(getSecurityType())) {
                    return WifiResult.FAULTY_WIFI_CONFIG;
                }

                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                try {
                    // && binds tighter than ||, so this throws when the manager is null, or when
                    // Wi-Fi is off and setWifiEnabled(true) returns false. Those cases, and an
                    // exception from either call, all return WIFI_NOT_CONNECTED.
                    if (wifiManager == null || !wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
                        throw new IllegalStateException("WiFi could not be activated");
                    }
                } catch (Exception e) {
                    return WifiResult.WIFI_NOT_CONNECTED;
                }
                return addSuggestion(wifiManager);
            }

            protected void showResult(WifiResult result) {
                // The activity is checked because the task may finish after it closed; no dialog
                // is added to an activity that is finishing or destroyed.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The switch covers every WifiResult value; WIFI_CONNECT_OKAY goes to
                // showConnected, which shows nothing.
                switch (result) {
                    case WIFI_CONNECT_IDENTICAL: showIdenticalDialog(activity); break;
                    case WIFI_CONNECT_PASSWORD_CHANGED: showPasswordChangedDialog(activity); break;
                    case WIFI_CONNECT_OKAY: showConnected(activity); break;
                    case WIFI_NOT_CONNECTED:
                        ResourceMessageDialog.newInstance(R.string.message_action_please_enable_wifi_on_your_device)
                                .addDialogNow(activity);
                        break;
                    case FAULTY_WIFI_CONFIG:
                        showFaultyConfigDialog(activity);
                        break;
                    case ERROR_ADDING_DUPLICATE:
                        WifiFailedDialog.newInstance(wifiConfig.getSsid()).addDialogNow(activity);
                        break;
                    case ERROR_APP_DISALLOWED:
                        AppDisallowedDialog.create().addDialogNow(activity);
                        break;
                    case WEP_UNSUPPORTED:
                        ResourceMessageDialog.newInstance(R.string.message_wifi_wep_unsupported_since_android_10)
                                .addDialogNow(activity);
                        break;
                    case ERROR_UNKNOWN:
                        ResourceMessageDialog.newInstance(R.string.message_wifi_starting_with_android_10_explanation)
                                .addDialogNow(activity);
                        break;
                }
            }

            @Override
            protected void onPostExecute(WifiResult result) {
                showResult(result);
            }
        };

        // doInBackground runs off the main thread; onPostExecute, and so showResult, runs on the
        // main thread afterwards.
        connectTask.execute();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_network_wifi_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_connect_wifi);
    }

    @Override
    public String getLabel() {
        return "Connect WiFi";
    }
}
