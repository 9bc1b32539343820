/*
 * Turns a JSON response into a description: resolvePath walks slash-separated keys, and
 * formatDescription returns null when no name string is found, the bare name when a price or
 * currency cannot be used, and otherwise the name and a currency-formatted price placed into a
 * string resource.
 */
package app.pricesearch;

import android.content.Context;

import com.teacapps.barcodescanner.R;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class PriceExtractor {

  private static Object resolvePath(Object root, String path) {
    Object value = root;
    // Example: "Items/Title" reads Items, unwraps its first element, then reads Title; once a step
    // yields a non-object, every later step yields null. The path must be non-null.
    for (String key : path.split("/")) {
      value = resolveSegment(value, key);
    }
    return value;
  }

  // Arrays are unwrapped to their first element.
  private static Object resolveSegment(Object value, String key) {
    if (!(value instanceof JSONObject)) {
      return null;
    }
    Object result = ((JSONObject) value).opt(key);
    // Nested arrays are unwrapped repeatedly; an empty array gives null.
    while (result instanceof JSONArray) {
      result = ((JSONArray) result).opt(0);
    }
    return result;
  }

  static String formatDescription(Context context, JSONObject json, String productNamePath, String pricePath, String currency, String currencyPath) {
    Object name = resolvePath(json, productNamePath);
    if (!(name instanceof String)) {
      return null;
    }
    String productName = (String) name;
    // This check also keeps null paths away from resolvePath.
    if (pricePath == null || (currency == null && currencyPath == null)) {
      return productName;
    }
    if (currency == null) {
      Object currencyObj = resolvePath(json, currencyPath);
      if (!(currencyObj instanceof String)) {
        return productName;
      }
      currency = (String) currencyObj;
    }
    Object price = resolvePath(json, pricePath);
    if (price instanceof String) {
      // A numeric string such as "19.99" becomes 19.99. Non-numeric text falls back to the bare
      // name.
      try {
        price = Double.parseDouble((String) price);
      } catch (NumberFormatException e) {
        return productName;
      }
    }
    if (!(price instanceof Number)) {
      return productName;
    }
    try {
      NumberFormat format;
      if ("USD".equalsIgnoreCase(currency)) {
        format = NumberFormat.getCurrencyInstance(Locale.US);
      } else if ("EUR".equalsIgnoreCase(currency)) {
        format = NumberFormat.getCurrencyInstance(Locale.GERMANY);
      } else if ("GBP".equalsIgnoreCase(currency)) {
        format = NumberFormat.getCurrencyInstance(Locale.UK);
      } else if ("JPY".equalsIgnoreCase(currency)) {
        format = NumberFormat.getCurrencyInstance(Locale.JAPAN);
      } else {
        // Other codes use the device's default locale, with the currency set on it below.
        format = NumberFormat.getCurrencyInstance();
      }
      format.setCurrency(Currency.getInstance(currency));
      return context.getString(R.string.product_search_example, productName, format.format(price));
    } catch (Exception ignored) {
      return productName;
    }
  }
}
