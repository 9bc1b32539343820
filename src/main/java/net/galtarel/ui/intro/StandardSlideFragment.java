/*
 * Builds an intro slide from an image and a headline string resource; the Factory stores both ids
 * in the fragment's arguments, onCreateView reads them back, and the same createView is also
 * called directly by the pro-offer slide.
 */
package net.galtarel.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

public final class StandardSlideFragment extends Fragment {

	public static final Factory Companion = new Factory();

	/**
	 * The empty public constructor lets the framework recreate the fragment, which then gets its
	 * ids back from the saved arguments.
	 */
	public StandardSlideFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Throws if the fragment was built without arguments; a missing key reads as 0.
		Bundle arguments = requireArguments();
		return Companion.createView(inflater, container, arguments.getInt("image"), arguments.getInt("text"));
	}

	public static final class Factory {
		public StandardSlideFragment create(int imageResource, int textResource) {
			final StandardSlideFragment self = new StandardSlideFragment();
			Bundle args = new Bundle();
			args.putInt("image", imageResource);
			args.putInt("text", textResource);
			self.setArguments(args);
			return self;
		}

		public View createView(LayoutInflater inflater, ViewGroup container, int imageResource, int textResource) {
			View view = inflater.inflate(R.layout.fragment_intro_slide_standard, container, false);
			ImageView imageView = view.findViewById(R.id.image);
			imageView.setImageResource(imageResource);
			TextView textView = view.findViewById(R.id.text);
			CharSequence text = view.getContext().getText(textResource);
			textView.setText(text);
			return view;
		}
	}
}
