package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListTransforms {

    private ListTransforms() {
    }

    /** A new list with the mapped items in order; a null source gives an empty list. */
    public static <T, R> List<R> map(final Iterable<? extends T> source, final Function1<? super T, ? extends R> transform) {
        final List<R> result = new ArrayList<>();
        if (source != null) {
            for (T item : source) {
                result.add(transform.invoke(item));
            }
        }
        return result;
    }
}
