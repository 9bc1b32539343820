/*
 * Builds or reuses one grid cell per tip: a vertical layout with a square picture over a caption,
 * both found again by id when a recycled cell is bound. Every bind sets the picture, rotation,
 * caption and check mark, so nothing from the cell's previous tip is left behind.
 */
package tips;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import app.camera.util.DisplayUtils;
import app.camera.util.GridAdapter;

/**
 * The help galleries: each tip as its picture, turned by its offset, over its caption, with a check
 * mark where the case works.
 */
public class TipsGridAdapter extends GridAdapter {

    public TipsGridAdapter(Context context, Tip[] tips, int columns) {
        super(context, tips, columns);
    }

    @Override
    protected View createItemView(Object obj, View view, ViewGroup parent, LayoutInflater inflater) {
        Context context = inflater.getContext();
        // A recycled cell is cast straight back, which holds because every cell this method
        // returns is such a LinearLayout.
        LinearLayout item = (LinearLayout) view;
        if (item == null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.help_item_size);
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView image = new ImageView(context);
            image.setId(R.id.image);
            // Picture and caption share the help_item_size width, so a long caption wraps under
            // the picture.
            item.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setId(R.id.text);
            text.setGravity(Gravity.CENTER);
            int check = DisplayUtils.dpToPx(context, 4);
            text.setCompoundDrawablePadding(check);
            item.addView(text, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Tip tip = (Tip) obj;
        ImageView image = item.findViewById(R.id.image);
        image.setImageDrawable(tip.getDrawable(context));
        image.setRotation(tip.getOffset());
        TextView text = item.findViewById(R.id.text);
        text.setText(tip.getTitle());
        // Resource id 0 clears the start drawable, so a recycled cell loses a check mark its tip
        // does not earn.
        text.setCompoundDrawablesWithIntrinsicBounds(tip.isFullWidth() ? R.drawable.ic_check_tint_24dp : 0, 0, 0, 0);
        return item;
    }
}
