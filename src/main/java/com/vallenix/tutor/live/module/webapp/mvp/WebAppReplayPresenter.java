/*
 * Playback WebAppPresenter whose offline state comes from the room's data manager. A seek that
 * lands on the page already shown and ready is handled without reloading. checkIsSameWebAppPage
 * marks that case and clears isProtoRegistered. When message 25 then arrives, the page gets a
 * seekEnd event, isProtoRegistered is set back to true and cached user data is handled.
 */
package com.vallenix.tutor.live.module.webapp.mvp;

import android.os.Message;

import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean;

/**
 * 回放模式下 WebApp 的 Presenter
 */
public class WebAppReplayPresenter extends WebAppPresenter {
    /**
     * seek操作的事件类型
     */
    private final static String SEEK_END = "seekEnd";
    /**
     * 是否是同一页的seek操作
     */
    private boolean isSameWebAppPage = false;

    @Override
    protected String getMode() {
        return "playback";
    }

    @Override
    public boolean isOffline() {
        return getRoomInterface().getDataManager().isOfflineMode();
    }

    @Override
    protected void checkIsSameWebAppPage(final int pageIndex){
        // Cleared first so a true left over from an earlier seek can't carry into this one.
        isSameWebAppPage = false;
        // All three must hold: same page id, current page is a WebApp page, and that page is
        // ready.
        if (getCurrentPageId() == pageIndex
                && isCurrentWebAppPage()
                && isWebAppReady) {
            isSameWebAppPage = true;
            this.isProtoRegistered = false;
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // webapp seek
            case 25:
                // When it is not the same page, the break skips super.handleMessage, so message 25
                // is not passed to the parent.
                if (isSameWebAppPage) {
                    handleSeekSameWebappPage();
                    return;
                }
                break;
            default:
                super.handleMessage(message);
        }
    }

    private void handleSeekSameWebappPage(){
        logDemonstration("webapp seek simulating end");
        getV().emit(EventBean.createEvent(SEEK_END, null));
        // Re-registered before handleCachedUserData runs, so the cached data is processed with
        // registration back on.
        this.isProtoRegistered = true;
        handleCachedUserData();
    }
}
