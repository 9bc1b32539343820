/*
 * Stand-in for the licence-list library's fragment (not served here): lists each library with its
 * copyright line and licence, in the colours given by setBounds (background, title, text, box).
 */
package licensefragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import licenses.Bounds;
import licenses.ItemDrawable;

public class LicenseFragment extends Fragment {

    private final ArrayList<ItemDrawable> licenses = new ArrayList<>();
    private Bounds colors;

    public void addLicenses(ArrayList<ItemDrawable> items) {
        licenses.addAll(items);
    }

    public void setBounds(Bounds colors) {
        this.colors = colors;
    }

    private TextView text(CharSequence value, boolean title) {
        TextView view = new TextView(getActivity());
        view.setText(value);
        if (title) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (colors != null) {
            view.setTextColor(title ? colors.getHeight() : colors.getY());
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        for (ItemDrawable item : licenses) {
            LinearLayout box = new LinearLayout(getActivity());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            if (colors != null) {
                box.setBackgroundColor(colors.getX());
            }
            box.addView(text(item.getName(), true));
            box.addView(text(item.getCopyright(), false));
            box.addView(text(item.getLicenseName(), false));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = padding / 2;
            list.addView(box, params);
        }
        ScrollView scroll = new ScrollView(getActivity());
        if (colors != null) {
            scroll.setBackgroundColor(colors.getWidth());
        }
        scroll.addView(list);
        return scroll;
    }
}
