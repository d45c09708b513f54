package unnamed;

/**
 * Told when a web page reports it has finished loading (its jsLoadComplete call); the page's
 * loading state is dismissed then, so the call is onDismiss.
 */
public interface LoadCompleteListener extends DismissListener {
}
