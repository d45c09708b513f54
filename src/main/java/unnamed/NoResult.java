package unnamed;

/**
 * The result type of actions run only for their effect (they return null).
 */
public final class NoResult {
    private NoResult() {
    }
}
