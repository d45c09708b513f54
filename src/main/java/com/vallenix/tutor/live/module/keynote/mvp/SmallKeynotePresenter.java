/*
 * Small-room presenter: it turns to the page named by type-1003 page-state user data after the 200
 * ms delay and never logs keynote load events.
 */
package com.vallenix.tutor.live.module.keynote.mvp;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.userdata.PageState;

import unnamed.UserDataListenerSet.UserDataCallback;

/**
 * 小房间的讲稿presenter.
 */
public class SmallKeynotePresenter extends KeynotePresenter implements UserDataCallback {

    @Override
    protected boolean shouldLogKeynoteEvent() {
        return false;
    }

    /**
     * Null and every other type are ignored; the PageState cast here is the small-room class, not
     * the large-room one.
     */
    @Override
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }
        switch (userData.getType()) {
            case 1003:
                setCurrentPageId(((PageState) userData).getPageId(), false);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getTag() {
        return "SmallKeynotePresenter";
    }
}
