/*
 * Holds one search's name, URL template and per-language labels, and builds a ProductSearch for a
 * language, or returns null when that language has no label.
 */
package net.galtarel.configuration.data;

import java.util.HashMap;

import net.galtarel.configuration.ProductSearch;

public class SearchData {

    private String name;
    private String urlTemplate;
    private HashMap<String, String> labels;

    ProductSearch createSearch(String language) {

        final String label = labels.get(language);

        return label == null ? null : new ProductSearch(name, label, urlTemplate);
    }


}
