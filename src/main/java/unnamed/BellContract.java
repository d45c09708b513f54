package unnamed;

/** The class bell's view. */
public interface BellContract {
    interface IView extends BaseView {
    }
}
