/*
 * Builds an ordered list of ItemDrawable objects from integer flags. loadItems always starts with
 * flag 0, then adds each given flag, and for some flags also adds extra ones. Items are keyed by
 * flag in a LinkedHashMap, so a repeated flag replaces its item but keeps its first position.
 */
package licenses;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ItemLoader {

    private boolean enabled;
    private Context context;

    public ItemLoader(Context context) {
        this.context = context;
        enabled = true;
    }

    private ItemDrawable createItem(int flags) {
        return new ItemDrawable(context, flags);
    }

    /**
     * Only 262144 maps to an extra flag, 131072. So loadItems of [262144] yields items for 0,
     * 262144 and 131072, in that order.
     */
    private int[] extraFlags(int flags) {
        switch (flags) {
            case 262144:
                return new int[]{131072};
            default:
                return new int[]{};
        }
    }

    public ArrayList loadItems(ArrayList params) {
        AbstractMap map = new ItemMap()
                .addItem(0)
                .addItems(params);
        return new ArrayList(map.values());
    }

    public ItemLoader setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    private class ItemMap extends LinkedHashMap {

        private void putExtras(int[] props) {
            // Disabling drops only these extras; the requested flags are still added.
            if (!enabled) return;
            if (props == null) return;
            for (int prop : props) {
                put(prop, createItem(prop));
            }
        }

        public ItemMap addItem(int flags) {
            put(flags, createItem(flags));
            putExtras(extraFlags(flags));
            return this;
        }

        public ItemMap addItems(ArrayList flags) {
            if (flags != null) {
                for (Integer flag : (ArrayList<Integer>) flags) {
                    addItem(flag);
                }
            }
            return this;
        }

    }
}
