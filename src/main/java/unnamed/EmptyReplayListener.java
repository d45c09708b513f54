/*
 * No-op implementation of every ReplayListener callback, including the shared engine events, so a
 * subclass overrides only what it needs.
 */
package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.util.List;

/**
 * BaseReplayController keeps its listeners through weak references, so an instance placed there
 * must also be held elsewhere, or it is pruned once it is garbage-collected.
 */
public class EmptyReplayListener implements ReplayListener {
    @Override
    public void onMediaInfo(MediaInfo mediaInfo) {

    }

    @Override
    public void onSimulatedRoom(List<IUserData> userData) {

    }

    @Override
    public void onSyncMedia() {

    }

    @Override
    public void onVideoLoadingStatus() {

    }

    @Override
    public void onReplayLoadingStatus(boolean isLoading) {

    }

    @Override
    public void onPlayBellEnded(int bellId) {

    }

    @Override
    public void onError(int type, int errno) {

    }

    @Override
    public void onUserData(IUserData userData) {

    }

    @Override
    public void onAVServiceStatusChanged(AVServiceStatus avServiceStatus) {

    }

    @Override
    public void onVideoKeyframeReceived(int userId, int trackType) {

    }

    @Override
    public void onEngineTrace(String trace, int level) {

    }
}
