/*
 * Runs the first-run introduction: three slides are added in onCreate, the last being the
 * pro-offer slide, and both the done and skip buttons log an event, set RESULT_OK and close. A
 * listener on the pager tells the pro-offer slide to fill itself in before it is reached, and the
 * done button is re-checked whenever a page is selected or the activity resumes. Callers start it
 * through the static launch methods, which go through the shared Launcher.
 */
package net.galtarel.ui.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.appintro.AppIntro2;
import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;

public final class IntroActivity extends AppIntro2 {

	public static final Launcher launcher = new Launcher();

	private void onFirstLaunch() {
		// The extra is set only by launch(Activity, boolean); when started with launch(Context) it
		// is missing and defaults to false, so no screen is tracked.
		boolean firstTimeLaunch = getIntent().getBooleanExtra("firstTimeLaunch", false);
		if (firstTimeLaunch)
			MyApp.trackScreen(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment[] fragments = new Fragment[]{
				StandardSlideFragment.Companion.create(R.drawable.ic_scan_products_200dp, R.string.headline_scan_qr_codes_and_barcodes),
				StandardSlideFragment.Companion.create(R.drawable.ic_create_print_200dp, R.string.headline_create_and_print_qr_codes),
				ProOfferSlideFragment.Companion.create(),
		};
		for (Fragment fragment : fragments) {
			this.addSlide(fragment);
		}

		// The pager is looked up by id and cast only if it really is a ViewPager, so any other
		// view there just goes without the page listener.
		View view = this.findViewById(R.id.view_pager);
		if (view instanceof ViewPager)
			((ViewPager) view).addOnPageChangeListener(new PageChangeListener(view, fragments));

		setWizardMode(true);
		setSystemBackButtonLocked(true);
	}

	@Override
	public void onDonePressed(Fragment currentFragment) {
		MyApp.trackEventWithValue(this, "intro", "done");
		finishWithResult();
	}

	@Override
	protected void onPageSelected(int position) {
		super.onPageSelected(position);
		updateDoneButton();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		updateDoneButton();
	}

	@Override
	public void onSkipPressed(Fragment currentFragment) {
		MyApp.trackEventWithValue(this, "intro", "skip");
		finishWithResult();
	}

	private void finishWithResult() {
		onFirstLaunch();
		setResult(RESULT_OK);
		finish();
	}

	private void updateDoneButton() {
		// Hides the done button whenever isProVersion returns true, which is the case when
		// FeatureFlags reports the free version; a missing button is ignored.
		if (ProOfferSlideFragment.Companion.isProVersion(this)) {
			final View done = findViewById(R.id.done);
			if (done != null) {
				done.setVisibility(View.GONE);
			}
		}
	}

	public static void launch(Activity activity, boolean firstTimeLaunch) {
		launcher.launch(activity, firstTimeLaunch);
	}

	public static void launch(Context context) {
		launcher.launch(context);
	}

	public static final class Launcher {
		public void launch(Activity activity, boolean firstTimeLaunch) {
			MyApp.trackEventWithValue(activity, "intro", "launch");
			Intent intent = new Intent(activity, IntroActivity.class);
			intent.putExtra("firstTimeLaunch", firstTimeLaunch);
			activity.startActivity(intent);
		}

		public void launch(Context context) {
			MyApp.trackEventWithValue(context, "intro", "launch");
			Intent intent = new Intent(context, IntroActivity.class);
			context.startActivity(intent);
		}
	}
}
