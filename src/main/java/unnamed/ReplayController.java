/*
 * Replay controller contract that combines audio and video-surface control with ticket selection,
 * pause, resume, seek, stop, volume, position, speed, a timer state listener and replay event
 * listeners.
 */
package unnamed;

import com.vallenix.tutor.live.engine.Ticket;

/**
 * 回放控制器接口。
 */
public interface ReplayController<T> extends AudioControl, VideoSurfaceControl {
    /**
     * 设置回放的ticket票。设置此信息，引擎才知道回放哪里的哪份数据。
     */
    void setTicket(Ticket ticket);

    void resume();

    void pause();

    /**
     * 播放定时器回调:
     * 准备播放、停止播放、恢复播放
     */
    void setStateListener(BaseReplayController.PlaybackTimerListener listener);

    /**
     * 设置回放引擎回调listener。回放引擎回调中有常用回调、也有回放特有回调，譬如模拟房间回调、同步数据回调等等。
     */
    void addListener(ReplayListener listener);

    void removeListener(ReplayListener listener);

    /**
     * 设置播放器的开始播放时间
     */
    void seekTo(long beginTime);

    void stop();

    /**
     * 设置音量
     */
    int setVolume(int volumeValue);

    /**
     * 播放位置
     */
    long getPosition();

    /**
     * 设置回放速度
     */
    void setSpeed(float speed);

    /** The mic presenter's names for a user's replayed audio. */
    default int startUserAudio(int userId) {
        // The user id is passed as the content id to startAudio; BaseReplayController returns -1
        // when no engine exists.
        return startAudio(userId);
    }

    default int stopUserAudio(int userId) {
        // The same user-id-to-content-id mapping applies for stopping.
        return stopAudio(userId);
    }


}
