/*
 * Live-broadcast WebAppPresenter: its mode string is "livecast" and isOffline is always false. It
 * lazily creates one connection listener whose error callback resets presenter variables and sets
 * forceLoad, so the next load is forced.
 */
package com.vallenix.tutor.live.module.webapp.mvp;

import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;

/**
 * 直播模式下 WebApp 的 Presenter
 */
public class WebAppLivePresenter extends WebAppPresenter{


    @Override
    protected String getMode(){
        return "livecast";
    }

    private LiveConnectionListener liveControllerCallback;

    public LiveConnectionListener getLiveControllerCallback() {
        // Created on first call and reused afterwards. Only onError is overridden; other callbacks
        // keep EmptyLiveConnectionListener's behaviour.
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public final void onError(int errCode, int extCode) {
                    WebAppLivePresenter.this.resetVariables();
                    WebAppLivePresenter.this.forceLoad = true;
                }
            };
        }
        return liveControllerCallback;
    }

    @Override
    public boolean isOffline() {
        return false;
    }
}
