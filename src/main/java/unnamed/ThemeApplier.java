package unnamed;

/**
 * Fills the annotated view fields of a fragment or dialog from its inflated view (ViewInjector),
 * rethrowing failures unchecked.
 */
public final class ThemeApplier {
    public static void apply(Object target, Object source) {
        try {
            ViewInjector.injectFields(target, source);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
