/*
 * Declares the chat view, a BaseView that adds no methods.
 */
package unnamed;

public interface ChatContract {

    interface ChatView extends BaseView {
    }
}
