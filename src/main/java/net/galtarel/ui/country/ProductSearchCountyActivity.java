/*
 * Lists every ISO country code by its localized name, sorted with a collator; a tap stores the
 * chosen code in the product search country setting and closes the screen.
 */
package net.galtarel.ui.country;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teacapps.barcodescanner.R;

import java.text.Collator;
import java.util.Arrays;

import net.galtarel.ui.settings.SettingKey;
import ui.BaseActivity;

/**
 * Picks the country whose shops the product search uses.
 */
public class ProductSearchCountyActivity extends BaseActivity {

    private String[] codes;

    public static void start(Context context) {
        startActivityClearTop(context, ProductSearchCountyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // codes is a field sorted in place, so list positions line up with codes[position] in the
        // click listener.
        codes = java.util.Locale.getISOCountries();
        Collator collator = Collator.getInstance();
        // Collator orders names by the default locale's rules rather than raw char values; names
        // are computed anew on every comparison, then built once below in the sorted order.
        Arrays.sort(codes, (a, b) -> collator.compare(CountryUtils.getCountryNameForCode(this, a),
                CountryUtils.getCountryNameForCode(this, b)));
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = CountryUtils.getCountryNameForCode(this, codes[i]);
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes names, which was filled in the same order as codes.
            SettingKey.PRODUCT_SEARCH_COUNTRY.setValue(this, codes[position]);
            finish();
        });
    }
}
