/*
 * Small helpers over org.json: an Iterable view of an object's keys and a String array copy of an
 * array.
 */
package app.camera.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    public static Iterable keysIterable(JSONObject jsonObject) {
        // Each loop calls keys() afresh, so the Iterable can be iterated more than once.
        return () -> keyIterator(jsonObject);
    }

    private static Iterator keyIterator(JSONObject jsonObject) {
        return jsonObject.keys();
    }

    public static String[] toStringArray(JSONArray jsonArray) throws JSONException {
        int count = jsonArray.length();
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = jsonArray.getString(i);
        }
        return result;
    }
}
