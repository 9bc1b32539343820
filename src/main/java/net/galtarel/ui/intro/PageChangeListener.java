package net.galtarel.ui.intro;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * This assumes the pro offer slide is last. With three slides, index 1 is the one before it. The
 * view must be a ViewPager, and IntroActivity checks that before passing it in.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final View view;
	private final Fragment[] fragments;

	PageChangeListener(View view, Fragment[] fragments) {
		this.view = view;
		this.fragments = fragments;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Prepare the last slide when the user starts dragging away from the one before it
		if (state == ViewPager.SCROLL_STATE_DRAGGING && ((ViewPager) view).getCurrentItem() == fragments.length - 2)
			ProOfferSlideFragment.Companion.sendRefresh(((ViewPager) view).getContext());
	}
}
