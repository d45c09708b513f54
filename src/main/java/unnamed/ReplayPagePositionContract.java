package unnamed;

public interface ReplayPagePositionContract {

    /**
     * Page position view type, extending BaseView only.
     */
    interface IView extends BaseView {
    }
}
