/*
 * Holds a nullable Boolean in a volatile field, so a write on one thread is seen by readers on
 * others.
 */
package unnamed;

public final class BooleanHolder {
	public volatile Boolean value = null;
}
