/*
 * Shows the open-source license screen: it builds a list of library credits, hands it to a license
 * fragment, and adds that fragment to the layout's container. When the window background is a
 * plain color and the theme's secondary text color is not white, it also passes colors derived
 * from those two into the fragment through a Bounds object. All of this is done before the
 * fragment transaction is committed, so the fragment gets its data and colors when it is added.
 */
package net.galtarel.ui.license;

import android.animation.ArgbEvaluator;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;

import licensefragment.LicenseFragment;
import licensefragment.LicenseFragments;

import licenses.Bounds;
import licenses.ItemDrawable;
import licenses.License;

import ui.BaseActivity;

public class LicenseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        LicenseFragment licenseFragment = LicenseFragments.newInstance();
        ArrayList<ItemDrawable> list = new ArrayList<>();
        list.add(new ItemDrawable(this, "ZXing", License.APACHE_LICENSE_20, "2004", "Jordan Miller"));
        list.add(new ItemDrawable(this, "Android Volley", License.APACHE_LICENSE_20, "2014", "Casey Brooks"));
        list.add(new ItemDrawable(this, "SimpleCropView", License.MIT_LICENSE, "2015", "Taylor Reed"));
        list.add(new ItemDrawable(this, "opencsv", License.APACHE_LICENSE_20, "2016", "Morgan Hale"));
        list.add(new ItemDrawable(this, "AppIntro", License.APACHE_LICENSE_20, "2015, 2016", "Riley Stone, Avery Lane"));
        list.add(new ItemDrawable(this, "QR-Code-generator", License.MIT_LICENSE, "2020", "Sample Works"));
        licenseFragment.addLicenses(list);
        Drawable background = getWindow().getDecorView().getBackground();
        // Only a plain-color window background can be read here; a gradient or image background
        // skips the color setup, and the fragment keeps its own defaults.
        if (background instanceof ColorDrawable) {
            int backgroundColor = ((ColorDrawable) background).getColor();
            TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
            try {
                int foregroundColor = ta.getColor(0, Color.WHITE);
                // White is also the fallback when the attribute does not resolve, so a white or
                // missing secondary text color leaves the fragment without custom colors.
                if (foregroundColor != Color.WHITE) {
                    // The setters are fed the raw background and foreground colors as they stand.
                    // The last value is a blend one tenth of the way from the background toward
                    // the foreground, so it stays close to the background.
                    licenseFragment.setBounds(new Bounds()
                            .setWidth(backgroundColor)
                            .setHeight(foregroundColor)
                            .setY(foregroundColor)
                            .setX((Integer) new ArgbEvaluator().evaluate(0.1f, backgroundColor, foregroundColor)));
                }
            } finally {
                // A TypedArray must be returned to the theme after use; the finally block does
                // that even if reading the color throws.
                ta.recycle();
            }
        }
        getFragmentManager().beginTransaction().add(R.id.fragment_container, licenseFragment).commit();
    }
}
