package unnamed;

import java.util.Collection;

public abstract class CollectionUtils2 {

    /**
     * Check if a array is empty array or {@code null}.
     */
    public static <T> boolean isArrayEmpty(T[] array) {
        // null counts as empty, as does a zero-length array.
        return EmptyArrays.isEmptyArray(array);
    }

    /**
     * Check if a collection is empty collection or {@code null}.
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        // null counts as empty, so callers need no separate null check.
        return collection == null || collection.size() == 0;
    }

}
