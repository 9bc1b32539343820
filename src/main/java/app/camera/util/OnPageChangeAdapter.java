/*
 * Gives onPageScrolled an empty body so subclasses implement only the other page-change callbacks.
 */
package app.camera.util;

import androidx.viewpager.widget.ViewPager;

public abstract class OnPageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
