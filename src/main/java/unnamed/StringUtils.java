package unnamed;

import java.util.Arrays;

/**
 * The engine's StringUtils under the name these callers use, with join and a null-safe equals.
 */
public class StringUtils extends com.vallenix.engine.common.util.StringUtils {

    /** True when both are null or both are equal. */
    public static boolean equalsNullSafe(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String join(final Iterable<?> items, final String separator) {
        final StringBuilder builder = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    public static String join(final Object[] items, final String separator) {
        return items == null ? "" : join(Arrays.asList(items), separator);
    }
}
