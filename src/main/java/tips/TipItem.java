/*
 * Holds one help picture's caption, drawable id, turn in degrees and works flag; the
 * three-argument constructor leaves the picture unturned.
 */
package tips;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class TipItem implements Tip {

    private final String title;
    private final int drawableRes;
    private final boolean works;
    private final float offset;

    public TipItem(String title, int drawableRes, boolean works) {
        this(title, drawableRes, works, 0f);
    }

    public TipItem(String title, int drawableRes, boolean works, float offset) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.works = works;
        this.offset = offset;
    }

    @Override
    public Drawable getDrawable(Context context) {
        // The drawable is resolved anew from the stored id on each call.
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public float getOffset() {
        return offset;
    }

    @Override
    public boolean isFullWidth() {
        // The works flag is what isFullWidth reports, and the grid turns it into the check mark.
        return works;
    }
}
