/*
 * Holds one mutable static version number, starting at 1.
 */
package unnamed;

public final class DefaultFlags {
    public static int version = 1;
}
