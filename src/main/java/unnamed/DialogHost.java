/*
 * Host contract covering registered dialog page classes, liveness and a cancelables set.
 */
package unnamed;

public interface DialogHost {
    void registerDialog(Class<? extends BasePage> clazz);
    void unregisterDialog(Class<? extends BasePage> clazz);

    boolean isAlive();

    Navigator getCancelables();
}
