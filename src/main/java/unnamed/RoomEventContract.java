/*
 * Declares listeners for room auto-close countdowns and error messages.
 */
package unnamed;

public interface RoomEventContract {

    interface RoomEventListener extends BaseView {

        void onAutoCloseCountdown(long millis);

        void onErrorMessage(String message);
    }

}
