package unnamed;

/**
 * Marks views and activities whose fields ViewInjector may fill (it stops at the first
 * superclass that is not a RatioHost).
 */
public interface RatioHost {
}
