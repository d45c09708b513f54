/*
 * Replay-only callbacks on top of the shared engine events: media info, simulated room state,
 * media sync, and video and replay loading status.
 */
package unnamed;

import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.util.List;

/**
 * 回放监听接口
 */
public interface ReplayListener extends EngineEventListener {
    void onMediaInfo(MediaInfo mediaInfo);

    void onSimulatedRoom(List<IUserData> userData);

    void onSyncMedia();

    void onVideoLoadingStatus();

    void onReplayLoadingStatus(boolean isLoading);
}
