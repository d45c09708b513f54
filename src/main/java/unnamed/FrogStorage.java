/*
 * Storage contract for records keyed by id holding JSON text: add, remove by ids, count, and read
 * recent pairs.
 */
package unnamed;

import android.util.Pair;

import java.util.Collection;
import java.util.List;

public interface FrogStorage {

    List<Pair<String, String>> queryRecent(int count);

    void put(String id, String json);

    void remove(Collection<String> ids);

    int count();

}
