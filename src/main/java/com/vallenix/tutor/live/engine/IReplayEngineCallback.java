package com.vallenix.tutor.live.engine;

import java.util.List;

/**
 * What the native replay engine reports besides the base events: media sync, the simulated room's
 * user data, loading states and the media's info.
 */
public interface IReplayEngineCallback extends IBaseEngineCallback {

    void onSyncMedia();

    void onSimulatedRoom(List<byte[]> datas);

    void onReplayLoadingStatus(boolean isLoading);

    void onMediaInfo(MediaInfo info);

    void onVideoLoadingStatus(int status);
}
