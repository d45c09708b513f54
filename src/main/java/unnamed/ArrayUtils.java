/*
 * Null-tolerant checks and joins for arrays, collections and maps. Each isEmpty overload treats
 * null the same as zero length, so callers need no separate null check.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(final int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Same result as isEmpty(Collection), under the name some callers use.
     */
    public static boolean isCollectionEmpty(final Collection<?> collection) {
        return isEmpty(collection);
    }

    /** "1,2" for {1, 2} and ","; "" for an empty or null array. */
    public static String join(final int[] values, final String separator) {
        final StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // The separator goes before every value but the first, so {7} gives "7" with no
                // separator.
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(values[i]);
            }
        }
        return builder.toString();
    }
}
