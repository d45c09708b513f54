package unnamed;

/**
 * Callback handed to each replay mark item.
 */
public interface ReplayMarkCallback<T> {
}
