package app.shop;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.ConfigKey;
import app.camera.util.LocaleUtils;
import net.galtarel.MyApp;
import net.galtarel.ui.settings.SettingKey;

/**
 * The shops of the ONLINE_SHOPS config, a JSON array of shop objects, in config order. A shop with
 * a "countries" list is offered only for those countries: the product-search country of the
 * settings, else the device's.
 */
public abstract class OnlineShops {

    private static boolean servesCountry(JSONObject shop, String country) {
        JSONArray countries = shop.optJSONArray("countries");
        if (countries == null) {
            return true;
        }
        for (int i = 0; i < countries.length(); i++) {
            if (countries.optString(i).equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    public static List<OnlineShop> getShops(Context context) {
        List<OnlineShop> shops = new ArrayList<>();
        String country = SettingKey.PRODUCT_SEARCH_COUNTRY.getOrDefault(context, LocaleUtils.getLocale(context).getCountry());
        try {
            JSONArray array = new JSONArray(ConfigKey.ONLINE_SHOPS.getString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject shop = array.optJSONObject(i);
                if (shop != null && servesCountry(shop, country)) {
                    shops.add(new OnlineShop(shop.optString("id", String.valueOf(i)), shop));
                }
            }
        } catch (JSONException e) {
            MyApp.logException(e);
        }
        return shops;
    }
}
