package unnamed;

/**
 * Listener types for replay marks. Both only extend BaseView.
 */
public interface ReplayMarkContract {

    interface ReplayMarkListener extends ReplayMarkBase {

    }

    interface ReplayMarkBase extends BaseView {
    }
}
