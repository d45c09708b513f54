/*
 * Declares the share view, a BaseView that adds no methods.
 */
package unnamed;

public interface ShareContract {
    interface ShareView extends BaseView {
    }
}
