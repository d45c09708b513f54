package unnamed;

/**
 * Something to run once an action is done. execute and onComplete are the same call under two
 * names: an implementer overrides one and the other passes to it.
 */
public interface ActionCallback {

    default void execute() {
        onComplete();
    }

    default void onComplete() {
        execute();
    }
}
