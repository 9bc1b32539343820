package device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.util.ConfigKey;
import app.camera.util.DeviceInfo;
import net.galtarel.MyApp;
import net.galtarel.ui.help.HelpVideoUrlParseException;

/**
 * A help page made for this device, looked up in the config by "device•manufacturer•model", then
 * by manufacturer; "" when there is none.
 */
public final class DeviceInfoProvider {

    private DeviceInfoProvider() {
    }

    public static String getHelpVideoUrl(Context context) {
        try {
            JSONObject urls = new JSONObject(ConfigKey.HELP_VIDEO_URLS.getString());
            String url = urls.optString(DeviceInfo.DEVICE_INFO, null);
            if (url == null) {
                url = urls.optString(android.os.Build.MANUFACTURER, "");
            }
            return url;
        } catch (JSONException e) {
            MyApp.logException(new HelpVideoUrlParseException(e));
            return "";
        }
    }
}
