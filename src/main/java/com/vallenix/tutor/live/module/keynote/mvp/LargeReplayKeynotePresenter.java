/*
 * Adapts the large-class keynote presenter: it turns off delayed display of the initial page and
 * keynote event logging. It notifies the engine after each page change, and on engine message 24
 * it sets the current page from the room.
 */
package com.vallenix.tutor.live.module.keynote.mvp;

import android.os.Message;

import com.vallenix.tutor.live.conan.large.ConanLargeRoom;
import com.vallenix.tutor.live.engine.conan.PageTo;

import unnamed.CoinEvents;

/**
 * 大班课回放keynote
 *
 */
public class LargeReplayKeynotePresenter extends LargeKeynotePresenter implements CoinEvents.CoinListener {
    @Override
    protected String getTag() {
        return "LargeReplayKeynotePresenter";
    }

    @Override
    protected boolean shouldDelayShowingInitPage(int keynoteType) {
        return false;
    }

    @Override
    protected boolean shouldLogKeynoteEvent() {
        return false;
    }

    @Override
    protected void onPageTo(PageTo pageTo) {
        super.onPageTo(pageTo);
        // 翻页后通知房间
        getRoomInterface().getEngine().sendEmptyMessage(36);
    }

    @Override
    public void handleMessage(Message msg) {
        // The base handler runs first. For message 24 the room must be a ConanLargeRoom, or the
        // cast throws.
        super.handleMessage(msg);
        switch (msg.what) {
            case 24:
                // 同步房间的当前页
                setCurrentPageId(((ConanLargeRoom) getRoomInterface().getRoom()).getCurrentPageIdR(), true);
                break;
            default:
                break;
        }
    }
}
