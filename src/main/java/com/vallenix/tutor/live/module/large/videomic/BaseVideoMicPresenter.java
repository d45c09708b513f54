/*
 * Shared state for video-mic presenters: the current user, team and room on-mic state, plus the
 * isLoadingVideo flag. The flag is cleared when a keyframe arrives for the on-mic user while
 * isMicOpened holds; isMicOpened is left to subclasses.
 */
package com.vallenix.tutor.live.module.large.videomic;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;

import unnamed.LiveStateContracts;

public abstract class BaseVideoMicPresenter extends BaseP<LiveStateContracts.VideoHost>
        implements LiveStateContracts.MicStateChecker {
    protected RoomOnMicState roomOnMicState;

    protected User currentUser;
    protected Team team;

    /** 是否正在连接视频中 */
    protected boolean isLoadingVideo;

    public BaseVideoMicPresenter() {
        isLoadingVideo = false;
    }

    /**
     * Must run once the room interface is available, since team is read from its data manager.
     */
    public void init() {
        currentUser = LiveAndroid.getCurrentUser();
        team = getRoomInterface().getDataManager().getTeam();
    }

    @Override
    public Class<LiveStateContracts.VideoHost> getViewClass() {
        return LiveStateContracts.VideoHost.class;
    }

    public boolean isLoadingVideo() {
        return isLoadingVideo;
    }

    /**
     * With no on-mic state the id is 0; with user 42 on mic, a keyframe for 42 while loading and
     * mic open clears the flag, and one for user 7 leaves it set.
     */
    protected void onVideoKeyframeReceived(int userId, int trackType) {
        int mocId = roomOnMicState != null ? roomOnMicState.getOnMicUserId() : 0;
        if (isLoadingVideo && isMicOpened() && mocId == userId) {
            isLoadingVideo = false;
            getV();
        }
    }
}
