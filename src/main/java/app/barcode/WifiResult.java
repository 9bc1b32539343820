package app.barcode;

import android.content.Context;

import app.action.ConnectWifiAction;
import app.action.CopyClipboardAction;
import app.camera.util.TextJoiner;
import app.model.Action;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import x6.j0_2;

class WifiResult extends ParsedResultHandler {
    private final j0_2 result;
    private final CodeFormat format;
    private final CharSequence contents;

    /**
     * Format and raw contents are kept only to build the connect action.
     */
    WifiResult(j0_2 result, CodeFormat format, CharSequence contents) {
        this.result = result;
        this.format = format;
        this.contents = contents;
    }

    @Override
    public Action[] getActions(Context context) {
        // The connect action is primary. Each copy action pairs its title with the getter passed
        // beside it, so keep those pairs together if the getters change.
        return new Action[]{
                new ConnectWifiAction(result, format, contents).setPrimary(true),
                new CopyClipboardAction(R.string.title_action_copy_password, result.h()),
                new CopyClipboardAction(R.string.title_action_copy_network_name, result.j())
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
        // The full text joins j(), g() and h() in this order, while the short text is j() alone.
        return TextJoiner.join(result.j(), result.g(), result.h());
    }

    @Override
    public Set getSupportedModes() {
        return EnumSet.of(SearchOption.ALL);
    }

    @Override
    protected CharSequence getShortText() {
        return result.j();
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
