/*
 * Builds a themed Context for a view from its attributes. The style's themeOverlay attribute picks
 * a theme to wrap the context with, and the view's own theme attribute is then layered on top. The
 * platform theme attribute wins over the library one. wrapWithStyle returns the original context
 * when no overlay is set, so no extra wrapper is created in that case.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import attrs.ThemeAttrs;

public abstract class ThemeOverlays {

    /**
     * The order matters: index 0 is the platform attribute, which readThemeOverlay prefers over
     * index 1.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, ThemeAttrs.theme};
    private static final int[] styleAttrs = {ThemeAttrs.themeOverlay};

    private static int readThemeOverlay(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // A nonzero platform theme takes precedence. Otherwise the library attribute is used, or 0
        // when neither is set.
        if (resourceId != 0) {
            return resourceId;
        }
        return resourceId2;
    }

    /**
     * themeOverlay is resolved through the XML attributes, then defStyleAttr, then defStyleRes. A
     * result of 0 means none was found.
     */
    private static int readStyleId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    // Wraps the context with the style's theme overlay unless it is already wrapped with that theme
    public static Context wrapWithStyle(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        boolean alreadyWrapped;
        int readStyleId = readStyleId(context, attributeSet, defStyleAttr, defStyleRes);
        // Only a ContextThemeWrapper exposes its theme resource id, so any other context counts as
        // not wrapped.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == readStyleId) {
            alreadyWrapped = true;
        } else {
            alreadyWrapped = false;
        }
        if (readStyleId == 0 || alreadyWrapped) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, readStyleId);
        int readThemeOverlay = readThemeOverlay(context, attributeSet);
        if (readThemeOverlay != 0) {
            // The style is forced so that the view's own theme values override the overlay's.
            themedContext.getTheme().applyStyle(readThemeOverlay, true);
        }
        return themedContext;
    }
}
