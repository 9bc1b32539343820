package tips;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One picture of the help galleries with its caption.
 */
public interface Tip {

    Drawable getDrawable(Context context);

    String getTitle();

    /**
     * Degrees the picture is turned by.
     */
    float getOffset();

    /**
     * Whether the case shown works: it gets a check mark.
     */
    boolean isFullWidth();
}
