/*
 * Declares a nested Callback2 view type adding no methods to BaseView.
 */
package unnamed;

public interface ReminderListenerSet {
    interface Callback2 extends BaseView {
    }
}
