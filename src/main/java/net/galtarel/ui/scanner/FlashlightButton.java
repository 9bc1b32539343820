/*
 * Shows the flashlight state on a highlightable button by swapping the top icon and the text color
 * among three looks: disabled, lit and unlit. The disabled look takes precedence over the
 * flashlight flag, and each of the two setters redraws only when its value actually changes.
 */
package net.galtarel.ui.scanner;

import android.content.Context;
import android.util.AttributeSet;

import com.teacapps.barcodescanner.R;

/**
 * A button with an icon above a text to turn on and off the device flashlight.
 */

public class FlashlightButton extends HighlightButton {

    /**
     * Starts false and is read only by updateIconAndColor, which checks isEnabled before this
     * flag.
     */
    private boolean flashLightOn;

    public FlashlightButton(Context context, AttributeSet defStyleAttr) {
        super(context, defStyleAttr);
    }

    private void updateIconAndColor() {
        int iconRes;
        int colorRes;
        if (!isEnabled()) {
            iconRes = R.drawable.ic_wb_incandescent_white_translucent_24dp;
            colorRes = R.color.white_translucent_3;
        } else if (flashLightOn) {
            iconRes = R.drawable.ic_wb_incandescent_accent_24dp;
            colorRes = R.color.accent;
        } else {
            iconRes = R.drawable.ic_wb_incandescent_white_24dp;
            colorRes = R.color.white;
        }
        // The icon goes in the top drawable slot, so it sits above the text; intrinsic bounds keep
        // the drawable at its own size.
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Redraws only on a real change; when the value is already set, neither super.setEnabled
        // nor updateIconAndColor runs.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);

            updateIconAndColor();
        }
    }

    public void setFlashLightOn(boolean flashLightOn) {
        if (this.flashLightOn != flashLightOn) {
            this.flashLightOn = flashLightOn;

            updateIconAndColor();
        }
    }
}
