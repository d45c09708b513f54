/*
 * Large-room presenter for a class in progress: it logs keynote load events and never delays the
 * first page, so keynote info always re-sets the current page.
 */
package com.vallenix.tutor.live.module.keynote.mvp;

import unnamed.UserDataListenerSet.UserDataCallback;

/**
 * 正在上课的大房间的讲稿presenter.
 */
public class LargeLiveKeynotePresenter extends LargeKeynotePresenter implements UserDataCallback {

    @Override
    protected String getTag() {
        return "LargeLiveKeynotePresenter";
    }

    @Override
    protected boolean shouldLogKeynoteEvent() {
        return true;
    }

    @Override
    protected boolean shouldDelayShowingInitPage(int pageId) {
        return false;
    }
}
