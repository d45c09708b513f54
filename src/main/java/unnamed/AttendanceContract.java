package unnamed;

public interface AttendanceContract {
    /**
     * Callback2 adds nothing to LocalContract.
     */
    interface Callback2 extends LocalContract {
    }

    /** The full-attendance rank's view. */
    interface IView extends BaseView {
    }
}
