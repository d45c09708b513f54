/*
 * Adapts replay playback events to the shared video presenter: one listener, built on first
 * request and then reused, forwards loading-status, error and keyframe events to
 * PlayVideoPresenter.
 */
package com.vallenix.tutor.live.module.playvideo;

import unnamed.EmptyReplayListener;
import unnamed.ReplayListener;

public class ReplayPlayVideoPresenter extends PlayVideoPresenter {

    private ReplayListener replayControllerCallback;

    public ReplayListener getReplayControllerCallback() {
        if (replayControllerCallback == null) {
            replayControllerCallback = new EmptyReplayListener() {
                @Override
                public void onVideoLoadingStatus() {
                    // During replay, a loading-status event re-evaluates the room state only when
                    // no stream is shown.
                    ReplayPlayVideoPresenter.this.onVideoLoadingStatus();
                }

                @Override
                public void onError(int userId, int trackType) {
                    ReplayPlayVideoPresenter.this.onError();
                }

                @Override
                public void onVideoKeyframeReceived(int userId, int type) {
                    ReplayPlayVideoPresenter.this.onVideoKeyframeReceived(userId, type);
                }
            };
        }
        return replayControllerCallback;
    }
}
