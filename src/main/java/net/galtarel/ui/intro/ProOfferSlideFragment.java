/*
 * Provides the intro's final slide, whose view is an empty frame that is filled lazily: on resume,
 * or when a local broadcast asks for a refresh, it adds either a CSV-export slide or, in the free
 * version, an offer screen with a usage disclosure, an optional price and buttons to continue free
 * or buy. The fill only happens while the frame is empty, so repeated resumes and refreshes never
 * add a second copy. The receiver is registered in onCreate and removed in onDestroy, and
 * SlideHelper lets other classes create the fragment, send the refresh and check the version flag.
 */
package net.galtarel.ui.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

import java.util.Objects;

import billing.FeatureFlags;
import billing.PriceLookup;
import kotlin.collections.ArraysKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.galtarel.ui.purchase.PurchaseActivity;

import app.camera.util.AttributeUtils;
import app.camera.util.PrivacyPolicy;
import app.camera.util.UrlOpener;

public final class ProOfferSlideFragment extends Fragment {

	public static final SlideHelper Companion = new SlideHelper();

	/**
	 * The action name is built from the class's string form, which makes it unique to this
	 * fragment; the same constant is used for registering and for sending.
	 */
	private static final String refreshAction = "action." + ProOfferSlideFragment.class;

	private FrameLayout container;

	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			addContentIfEmpty();
		}
	};

	private void finishIntro() {
		Context context = getActivity();
		if (context instanceof IntroActivity) {
			((IntroActivity) context).onDonePressed(this);
		}
	}

	private View createCsvSlide() {
		StandardSlideFragment.Factory factory = StandardSlideFragment.Companion;
		LayoutInflater inflater = getLayoutInflater();
		return factory.createView(inflater, container, R.drawable.ic_export_csv_200dp, R.string.headline_annotate_scans_and_export_as_csv);
	}

	private View createProVersionView() {
		// Outside the free version the slide shows the CSV export headline instead of an offer.
		if (!FeatureFlags.isFreeVersion(requireContext()))
			return this.createCsvSlide();

		View proVersionView = getLayoutInflater().inflate(R.layout.fragment_intro_slide_pro_version, container, false);

		TextView disclosureView = proVersionView.findViewById(R.id.ads_disclosure);
		String policyUrl = PrivacyPolicy.privacyPolicyUrl();
		SpannableString disclosure = new SpannableString(getText(R.string.title_free_app_usage_conditions));
		// A null policy URL throws here; an empty one leaves the text unchanged and without a
		// link.
		Objects.requireNonNull(policyUrl);
		if (policyUrl.length() > 0) {
			// Turn the bold part of the text into a link
			StyleSpan link = ArraysKt.firstOrNull(disclosure.getSpans(0, disclosure.length(), StyleSpan.class));
			// Only the first StyleSpan is used: its range is kept, the style removed, and a click
			// handler plus a colour from the theme attribute are put on the same range, with
			// LinkMovementMethod needed for the click to reach the span.
			if (link != null) {
				int start = disclosure.getSpanStart(link);
				int end = disclosure.getSpanEnd(link);
				disclosure.removeSpan(link);
				disclosure.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						UrlOpener.openUrl(ProOfferSlideFragment.this.requireActivity(), policyUrl);
					}
				}, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				int linkColor = AttributeUtils.resolveAttributeData(disclosureView.getContext(), R.attr.iconTintColor);
				disclosure.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				disclosureView.setMovementMethod(new LinkMovementMethod());
			}
		}
		disclosureView.setText(disclosure);

		TextView priceView = proVersionView.findViewById(R.id.price);
		String price = PriceLookup.getPrice();
		// When no price is available the price line is hidden rather than shown with an empty
		// value.
		if (price != null) {
			priceView.setVisibility(View.VISIBLE);
			String priceText = getString(R.string.feature_price_one_off, price);
			priceView.setText(priceText);
		} else {
			priceView.setVisibility(View.GONE);
		}

		final ProOfferSlideFragment self = this;
		final Button useFreeVersionButton = proVersionView.findViewById(R.id.use_free_version);
		// Continuing free ends the intro the same way the done button does, via finishIntro.
		useFreeVersionButton.setOnClickListener(view -> onUseFreeVersionClick(self, view));

		final Button proVersionButton = proVersionView.findViewById(R.id.pro_version);
		proVersionButton.setOnClickListener((view) -> onProVersionClick(view));

		return proVersionView;
	}

	private void addContentIfEmpty() {
		ViewGroup container = this.container;
		// The frame is null before onCreateView, so a refresh that arrives earlier does nothing;
		// the child count check stops a second copy being added.
		if (container != null && container.getChildCount() == 0) {
			container.addView(createProVersionView());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter refreshFilter = new IntentFilter(refreshAction);
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, refreshFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(inflater.getContext());
		this.container = layout;
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		addContentIfEmpty();
	}

	public static final class SlideHelper {
		public ProOfferSlideFragment create() {
			return new ProOfferSlideFragment();
		}

		public boolean isProVersion(Context context) {
			return FeatureFlags.isFreeVersion(context);
		}

		public void sendRefresh(Context context) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(refreshAction));
		}
	}

	private static void onUseFreeVersionClick(ProOfferSlideFragment fragment, View view) {
		fragment.finishIntro();
	}

	private static void onProVersionClick(View view) {
		PurchaseActivity.start(view.getContext(), null);
	}
}
