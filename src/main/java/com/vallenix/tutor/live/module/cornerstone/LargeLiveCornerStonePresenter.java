/*
 * Adapts a live connection to the large presenter: a single listener, created on first request,
 * routes every onUserData it receives into the presenter's public entry point, so each item is
 * forwarded with dispatch true.
 */
package com.vallenix.tutor.live.module.cornerstone;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;

public class LargeLiveCornerStonePresenter extends LargeCornerStonePresenter {
    private LiveConnectionListener liveControllerCallback;

    public LiveConnectionListener getLiveControllerCallback() {
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public final void onUserData(IUserData ud) {
                    LargeLiveCornerStonePresenter.this.onUserData(ud);
                }
            };
        }
        return liveControllerCallback;
    }
}
