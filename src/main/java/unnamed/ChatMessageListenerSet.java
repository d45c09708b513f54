/*
 * Declares a nested Callback2 view type that adds no methods to BaseView.
 */
package unnamed;

public interface ChatMessageListenerSet {
    interface Callback2 extends BaseView {
    }
}
