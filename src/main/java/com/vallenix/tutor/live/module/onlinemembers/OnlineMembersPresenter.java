/*
 * Base presenter for online member counts: attaching a view shows it at once, and subclasses turn
 * user data into count updates.
 */
package com.vallenix.tutor.live.module.onlinemembers;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;

import unnamed.OnlineCountContract.OnlineCountView;
import unnamed.UserDataListenerSet;

/**
 * 在线人数监听
 *
 */

public abstract class OnlineMembersPresenter extends BaseP<OnlineCountView> implements UserDataListenerSet.UserDataCallback{

    @Override
    public void attach(@NonNull OnlineCountView view) {
        super.attach(view);
        getV().show();
    }

    @Override
    public Class<OnlineCountView> getViewClass() {
        return OnlineCountView.class;
    }

    /**
     * The base answer is false, and neither shown subclass overrides it.
     */
    protected boolean isTeamExist() {
        return false;
    }
}
