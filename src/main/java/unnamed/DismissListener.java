/*
 * Callback with a single notification that something was dismissed.
 */
package unnamed;

public interface DismissListener {
    void onDismiss();
}
