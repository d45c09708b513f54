package unnamed;

public interface TipListenerSet {
    /**
     * Callback2 declares nothing of its own beyond what BaseView provides.
     */
    interface Callback2 extends View {
    }

    /** The view type of the engine connectivity presenters; it declares nothing of its own. */
    interface View extends BaseView {
    }
}
