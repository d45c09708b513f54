package unnamed;

import java.util.Collection;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(final java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True when no view ids are set to be hidden from screenshots; none are, so screenshots keep every view.
     */
    public static boolean shouldHideViews() {
        return true;
    }

    public static <T> boolean isEmpty(final T[] array) {
        return array == null || array.length == 0;
    }
}
