/*
 * Declares the replay panel listener, a BaseView that adds no methods.
 */
package unnamed;

public interface ReplayPanelContract {

    interface ReplayPanelListener extends BaseView {
    }
}
