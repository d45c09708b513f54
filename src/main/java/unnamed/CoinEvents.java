package unnamed;

public interface CoinEvents {

    /** A presenter that takes user data; it receives them as a UserDataCallback. */
    interface CoinListener extends UserDataListenerSet.UserDataCallback {
    }
}
