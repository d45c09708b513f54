package unnamed;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

public interface UserDataListenerSet {
    interface Listener extends BaseView {
    }

    /**
     * Receives one IUserData per call. Listener adds nothing to BaseView.
     */
    interface UserDataCallback {
        void onUserData(IUserData iUserData);
    }

    /** A presenter that takes user data; it receives them as a UserDataCallback. */
    interface UserDataListener extends UserDataCallback {
    }
}
