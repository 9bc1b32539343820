package app.shop;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.ConfigKey;
import net.galtarel.MyApp;

/**
 * The shops of the ONLINE_SHOPS config, a JSON array of shop objects, in config order.
 */
public abstract class OnlineShops {

    public static List<OnlineShop> getShops(Context context) {
        List<OnlineShop> shops = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(ConfigKey.ONLINE_SHOPS.getString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject shop = array.optJSONObject(i);
                if (shop != null) {
                    shops.add(new OnlineShop(shop.optString("id", String.valueOf(i)), shop));
                }
            }
        } catch (JSONException e) {
            MyApp.logException(e);
        }
        return shops;
    }
}
