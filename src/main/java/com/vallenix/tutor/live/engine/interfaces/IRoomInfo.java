/*
 * Declares a live room's stage info, membership, playing state and start time, where only the
 * playing state and start time can be set.
 */
package com.vallenix.tutor.live.engine.interfaces;

import com.vallenix.tutor.live.common.interfaces.UnProguard;

import unnamed.LiveStateProvider;

public interface IRoomInfo extends UnProguard {
    IStageInfo getStageInfo();
    IMemberShip getMembership();

    LiveStateProvider getPlayingState();
    void setPlayingState(LiveStateProvider state);
    
    long getStartTime();
    void setStartTime(long startTime);
}
