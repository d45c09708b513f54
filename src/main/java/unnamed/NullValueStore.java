/*
 * A ValueStore that keeps nothing: get always returns null, and put discards its arguments.
 */
package unnamed;

public final class NullValueStore implements ValueStore {
    @Override
    public final StoredValue get(String key) {
        return null;
    }

    @Override
    public final void put(String key, StoredValue value) {

    }
}
