/*
 * Handles Wi-Fi network barcodes. The primary action connects to the network, and two more copy
 * the password and the network name to the clipboard. The scanned format and text are kept only to
 * pass on to ConnectWifiAction. The full text joins SSID, encryption and password; the short text
 * is the SSID alone.
 */
package app.barcode;

import android.content.Context;

import app.action.ConnectWifiAction;
import app.action.CopyClipboardAction;
import app.camera.util.TextJoiner;
import app.action.Action;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import com.google.zxing.client.result.WifiParsedResult;

class WifiResult extends ParsedResultHandler {
    private final WifiParsedResult result;
    private final CodeFormat format;
    private final CharSequence contents;

    WifiResult(WifiParsedResult result, CodeFormat format, CharSequence contents) {
        this.result = result;
        this.format = format;
        this.contents = contents;
    }

    @Override
    public Action[] getActions(Context context) {
        // Array order is the action order: connect first, then copy password, then copy network
        // name.
        return new Action[]{
                new ConnectWifiAction(result, format, contents).setPrimary(true),
                new CopyClipboardAction(R.string.title_action_copy_password, result.getPassword()),
                new CopyClipboardAction(R.string.title_action_copy_network_name, result.getSsid())
        };
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_network_wifi_black_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.title_wifi;
    }

    @Override
    protected CharSequence getFullText() {
        return TextJoiner.join(result.getSsid(), result.getNetworkEncryption(), result.getPassword());
    }

    @Override
    public Set getSupportedModes() {
        return EnumSet.of(SearchOption.ALL);
    }

    @Override
    protected CharSequence getShortText() {
        return result.getSsid();
    }

    @Override
    public String getTypeName() {
        return "wifi";
    }

    @Override
    public String getTypeCode() {
        return "WIFI";
    }
}
