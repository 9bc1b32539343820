/*
 * Blends a score into a green-to-yellow-to-red color and wraps color resources as single-color
 * ColorStateLists.
 */
package app.camera.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public abstract class ColorUtils {

    /**
     * Rounds to the nearest channel value, so halfway between 0 and 255 gives 128.
     */
    private static int lerp(int start, int end, float percent) {
        return start + Math.round(percent * (end - start));
    }

    public static int colorForScore(float score) {
        int start;
        int end;
        float percent;
        // Scores up to 0.5 blend green into yellow and the rest blend yellow into red. For a score
        // of 0.25 the percent is 0.5 and the color is red 128, green 255, blue 0.
        if (score <= 0.5f) {
            start = Color.GREEN;
            end = Color.YELLOW;
            percent = score * 2.0f;
        } else {
            start = Color.YELLOW;
            end = Color.RED;
            percent = (score - 0.5f) * 2.0f;
        }
        return Color.argb(lerp(Color.alpha(start), Color.alpha(end), percent), lerp(Color.red(start), Color.red(end), percent), lerp(Color.green(start), Color.green(end), percent), lerp(Color.blue(start), Color.blue(end), percent));
    }

    public static ColorStateList getColorStateList(Context context, int colorResId) {
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorResId));
    }
}
