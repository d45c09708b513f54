/*
 * Adapts live connection events to the shared video presenter: a listener built on first request
 * forwards stream errors and video keyframes to PlayVideoPresenter, which updates rendering and
 * the view's play status.
 */
package com.vallenix.tutor.live.module.playvideo;

import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;

public class LivePlayVideoPresenter extends PlayVideoPresenter {
    private LiveConnectionListener liveControllerCallback;

    public LiveConnectionListener getLiveControllerCallback() {
        // Created lazily and cached, so every caller after the first gets the same listener
        // instance.
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public void onError(int userId, int trackType) {
                    LivePlayVideoPresenter.this.onError();
                }

                @Override
                public void onVideoKeyframeReceived(int userId, int type) {
                    LivePlayVideoPresenter.this.onVideoKeyframeReceived(userId, type);
                }
            };
        }
        return liveControllerCallback;
    }
}
