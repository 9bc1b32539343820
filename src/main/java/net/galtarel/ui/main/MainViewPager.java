/*
 * A ViewPager with no added behavior; only the layout-inflation constructor is provided.
 */
package net.galtarel.ui.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MainViewPager extends ViewPager {
    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
