/*
 * Turns incoming live-room user data into a web-app event: init caches the episode id from the
 * room's data manager, and each message with type code 10001 is posted on the default EventBus as
 * a WebAppResource whose URL is built from the message's path and extra parameters, that episode
 * id and the current team id.
 */
package com.vallenix.tutor.live.module.h5dialog;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.H5Dialog;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.module.webkits.browser.LiveBrowserUrlBuilder;

import org.greenrobot.eventbus.EventBus;

import unnamed.RankListenerSet;
import unnamed.UserDataListenerSet;
import unnamed.WebAppResource;

public class H5DialogPresenter extends BaseP<RankListenerSet.Callback2> implements UserDataListenerSet.UserDataCallback {
    private int episodeId;

    public void init() {
        // Read only here, so data handled before init is posted with episode id 0.
        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();
    }

    @Override
    public Class<RankListenerSet.Callback2> getViewClass() {
        return RankListenerSet.Callback2.class;
    }

    @Override
    public void onUserData(IUserData data) {
        // Null data and every other type code are ignored; the cast relies on type 10001 arriving
        // as an H5Dialog.
        if (data != null && data.getType() == 10001) {
            invokeH5Dialog((H5Dialog) data);
        }
    }

    private void invokeH5Dialog(H5Dialog h5Dialog) {
        EventBus.getDefault().post(new WebAppResource(this.episodeId, new LiveBrowserUrlBuilder(h5Dialog.getUrlPath(), h5Dialog.getExtraParams(), this.episodeId, getTeamId()).toString()) {
        });
    }

    private int getTeamId() {
        // Read fresh on each message, unlike the episode id.
        return getRoomInterface().getDataManager().getTeamId();
    }
}
