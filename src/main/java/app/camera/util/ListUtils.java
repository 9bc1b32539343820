/*
 * Index lookups that give null past the end of a list or array, and a mapper that pairs two string
 * arrays by position.
 */
package app.camera.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListUtils {

    public interface ItemMapper {
        Object map(Object item);
    }

    public interface PairMapper {
        Object map(String key, String value);
    }

    public static Object getOrNull(List list, int index) {
        return mapOrNull(list, index, new ItemMapper() {
            @Override
            public final Object map(Object obj) {
                return identity(obj);
            }
        });
    }

    public static Object mapOrNull(List list, int index, ItemMapper mapper) {
        // Only the upper bound is checked, so a negative index reaches list.get and throws
        // IndexOutOfBoundsException.
        if (index < list.size()) {
            return mapper.map(list.get(index));
        }
        return null;
    }

    public static Object getOrNull(Object[] array, int index) {
        return getOrNull(Arrays.asList(array), index);
    }

    private static Object identity(Object value) {
        return value;
    }

    /**
     * Null keys give an empty list, and null or short values give null values: keys a and b with
     * values 1 map to (a, 1) and (b, null). Items the mapper turns into null are dropped.
     */
    public static ArrayList mapPairs(String[] keys, String[] values, PairMapper mapper) {
        String value;
        int count = keys == null ? 0 : keys.length;
        ArrayList list = new ArrayList(count);
        for (int index = 0; index < count; index++) {
            String str = keys[index];
            if (values == null) {
                value = null;
            } else {
                value = (String) getOrNull(values, index);
            }
            Object item = mapper.map(str, value);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
