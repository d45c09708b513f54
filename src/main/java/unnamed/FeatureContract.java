/*
 * Declares ExtraListener, a LocalContract subtype with no methods of its own.
 */
package unnamed;

public interface FeatureContract {

    interface ExtraListener extends LocalContract {
    }
}
