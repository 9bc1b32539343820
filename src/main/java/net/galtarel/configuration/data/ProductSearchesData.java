/*
 * Picks the product searches to offer from the SIM's country and the device locale's country, then
 * localizes each one for the locale's language. getSearches looks up the search ids listed for the
 * SIM country in the countries map. When the locale country differs, it merges in that country's
 * ids. It then turns each id into a ProductSearch through its SearchData entry and drops searches
 * that have no label in the language.
 */
package net.galtarel.configuration.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.galtarel.configuration.ProductSearch;

public class ProductSearchesData {

    private HashMap<String, String[]> countries;
    private HashMap<String, SearchData> searches;

    public Iterable<ProductSearch> getSearches(Context context) {

        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM code is upper-cased with Locale.US so that it compares equal to
        // Locale.getCountry, which returns upper-case codes; "fr" becomes "FR".
        final String simIsoCountry = manager.getSimCountryIso().toUpperCase(Locale.US);
        final Locale locale = context.getResources().getConfiguration().locale;
        final String localeCountry = locale.getCountry();

        String[] searchIds = countries.get(simIsoCountry);

        // Example: SIM "FR" and locale "BE" give FR's ids followed by any BE ids not already
        // listed.
        if (!simIsoCountry.equals(localeCountry)) {
            searchIds = mergeLocaleSearchIds(searchIds, localeCountry);
        }

        // searchIds is null only when neither country has an entry in countries.
        if (searchIds == null)
            return Collections.emptyList();

        final String language = locale.getLanguage();
        final List<ProductSearch> result = new ArrayList<>();

        for (String searchId : searchIds) {
            // Every id listed under a country needs an entry in searches, because the lookup
            // result is dereferenced directly.
            final ProductSearch search = searches.get(searchId).createSearch(language);
            if (search != null)
                result.add(search);
        }

        return result;
    }

    /**
     * When one side is null, the other array is returned unchanged. Otherwise the SIM ids keep
     * their order, and locale ids are appended with duplicates skipped.
     */
    private String[] mergeLocaleSearchIds(String[] searchIds, String localeCountry) {
        final String[] localSearchIds = countries.get(localeCountry);
        if (searchIds == null)
            return localSearchIds;
        if (localSearchIds == null)
            return searchIds;

        final List<String> result = new ArrayList<>(Arrays.asList(searchIds));

        for (String localSearchId : localSearchIds) {
            if (!result.contains(localSearchId))
                result.add(localSearchId);
        }

        // toArray writes into searchIds only when nothing was appended; otherwise it allocates a
        // new, longer String array.
        return result.toArray(searchIds);
    }
}
