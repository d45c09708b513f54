/*
 * Adds large-room handling to the keynote presenter: page-state user data and PageTo move to a
 * page after the usual 200 ms delay, while keynote info, on its own or inside room info, re-sets
 * the current page unless the subclass delays the first page.
 */
package com.vallenix.tutor.live.module.keynote.mvp;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.KeynoteInfo;
import com.vallenix.tutor.live.engine.conan.PageState;
import com.vallenix.tutor.live.engine.conan.PageTo;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;

/**
 * Handle resource load.
 * 讲稿相关逻辑控制
 */
public abstract class LargeKeynotePresenter extends KeynotePresenter {

    /**
     * Dispatches by user-data type; null is ignored and other types do nothing.
     */
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }
        switch (userData.getType()) {
            case 30009:
                setCurrentPageId(((PageState) userData).getPageId(), false);
                break;
            // The current page is re-set before the sections check, so an empty keynote still
            // triggers the page turn and only adds a log line.
            case 30008: {
                KeynoteInfo keynoteInfo = (KeynoteInfo) userData;
                if (!shouldDelayShowingInitPage(pageHandler.getCurrentPageId())) {
                    setCurrentPageId(pageHandler.getCurrentPageId(), false);
                }
                if (keynoteInfo.getSections() == null || keynoteInfo.getSections().isEmpty()) {
                    debugLog.info("enterRoom", "error", "keynoteInfoEmpty");
                    return;
                }
                break;
            }
            case 40003: {
                // Same as 30008, with the keynote info taken from the room info.
                KeynoteInfo keynoteInfo = ((RoomInfo) userData).keynoteInfo;
                if (!shouldDelayShowingInitPage(pageHandler.getCurrentPageId())) {
                    setCurrentPageId(pageHandler.getCurrentPageId(), false);
                }
                if (keynoteInfo.getSections() == null || keynoteInfo.getSections().isEmpty()) {
                    debugLog.info("enterRoom", "error", "keynoteInfoEmpty");
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    protected void onPageTo(PageTo pageTo) {
        setCurrentPageId(pageTo.pageId, false);
    }

    /**
     * 在进入教室时是否延迟显示初始化页面.
     * 延迟显示将不加载keynote, 等待其他事件触发.
     *
     * @return 是否延迟显示
     */
    protected abstract boolean shouldDelayShowingInitPage(int pageId);
}
