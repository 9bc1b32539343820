/*
 * Resolves a theme attribute, following resource references, and returns its raw data word, such
 * as a packed ARGB color for a color attribute.
 */
package app.camera.util;

import android.content.Context;
import android.util.TypedValue;

public abstract class AttributeUtils {

    public static int resolveAttributeData(Context context, int attributeResId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, value, true);
        return value.data;
    }
}
