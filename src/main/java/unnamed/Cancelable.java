/*
 * Pending work that can be stopped; cancel returns a boolean outcome.
 */
package unnamed;

public interface Cancelable {
    boolean cancel();
}
