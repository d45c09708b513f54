/*
 * Declares a string-keyed get and put of StoredValue objects.
 */
package unnamed;

public interface ValueStore {
    StoredValue get(String key);

    void put(String key, StoredValue value);
}
