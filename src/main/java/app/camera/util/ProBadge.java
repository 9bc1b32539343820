/*
 * Adds or removes a small pro image beside a settings row's widget frame, and finds it again later
 * by its tag.
 */
package app.camera.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teacapps.barcodescanner.R;

public abstract class ProBadge {

    private static final Object PRO_TAG = "pro_logo";

    public static void setProBadgeVisible(final View view, final Context context, final boolean isVisible) {
        // Hiding removes the tagged image wherever it sits within view, whatever the layout type.
        if (!isVisible) {
            View proView = view.findViewWithTag(PRO_TAG);
            if (proView != null) {
                ViewParent parent = proView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(proView);
                }
            }
            return;
        }
        // Showing is skipped when the tag is already present, so repeated calls do not add a
        // second badge.
        if (!(view instanceof LinearLayout) || view.findViewWithTag(PRO_TAG) != null) {
            // not a LinearLayout or badge already in place.
            return;
        }
        LinearLayout layout = (LinearLayout) view;
        if (layout.getOrientation() != LinearLayout.HORIZONTAL) {
            return;
        }
        // android.R.id.widget_frame holds the row's trailing widget, such as a switch; the badge
        // goes just before it.
        View toggleSwitch = view.findViewById(android.R.id.widget_frame);
        if (toggleSwitch == null) {
            return;
        }
        // Only a direct child matching the frame gets the badge; inserting at index i pushes the
        // frame to i + 1 while the loop moves downward, so it is not visited again.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if (child != toggleSwitch) {
                continue;
            }
            ImageView proView = new ImageView(context);
            proView.setTag(PRO_TAG);
            proView.setImageResource(R.drawable.ic_pro_text_gray_subtle_32dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // The margin is on the start side, so the gap follows the layout direction.
            params.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.spacing_small));
            layout.addView(proView, i, params);
        }
    }
}
