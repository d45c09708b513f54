package unnamed;

/** The countdown to the class start. */
public interface CountDownContract {
    interface View extends BaseView {
        /** startTime: the class start on the local clock (ms). */
        void showCountDown(long startTime);
    }
}
