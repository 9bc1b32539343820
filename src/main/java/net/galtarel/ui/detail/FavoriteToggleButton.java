/*
 * Acts as a button that keeps its own on/off flag, sets its background drawable to match and flips
 * the flag on each click. The listener is told only of real changes and gets null as the button
 * argument, because this class is not a CompoundButton.
 */
package net.galtarel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.teacapps.barcodescanner.R;

public class FavoriteToggleButton extends androidx.appcompat.widget.AppCompatButton {

    private boolean checked;
    private CompoundButton.OnCheckedChangeListener listener;

    public FavoriteToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        updateBackground();
        FavoriteToggleButton button = this;
        setOnClickListener(button::onToggle);
    }

    private void onToggle(View v) {
        setChecked(!isChecked());
    }

    private void updateBackground() {
        setBackgroundResource(
                checked ? R.drawable.btn_favorite_toggle_inset_on : R.drawable.btn_favorite_toggle_inset_off);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The listener runs before the field and background update, so isChecked() inside the
        // callback still returns the old value; calling with the current value neither notifies
        // nor changes state.
        if (listener != null && checked != this.checked) {
            listener.onCheckedChanged(null, checked);
        }
        this.checked = checked;
        updateBackground();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
