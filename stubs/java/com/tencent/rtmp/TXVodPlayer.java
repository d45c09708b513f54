// Stand-in for the Tencent LiteAV com.tencent.rtmp.TXVodPlayer: accepts the URL, reports prepared/begin/progress/end, draws nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private float startTime;
    private final PlaybackClock clock = new PlaybackClock(false) {
        @Override
        void report(int event, Bundle param) {
            if (listener != null) listener.onPlayEvent(TXVodPlayer.this, event, param);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        if (config != null) clock.progressInterval = config.progressInterval;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        clock.loop = loop;
    }

    public void setMute(boolean mute) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public int startPlay(String url) {
        int ret = clock.start(url, autoPlay);
        if (ret == 0 && startTime > 0) clock.seekMs((int) (startTime * 1000));
        startTime = 0;
        return ret;
    }

    public int stopPlay(boolean clearLastFrame) {
        clock.stop();
        return 0;
    }

    public void pause() {
        clock.pause();
    }

    public void resume() {
        clock.resume();
    }

    public void seek(int seconds) {
        clock.seekMs(seconds * 1000);
    }

    public void seek(float seconds) {
        clock.seekMs((int) (seconds * 1000));
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public float getCurrentPlaybackTime() {
        return clock.currentMs() / 1000f;
    }

    /**
     * This is always 10 seconds for any URL, even before play starts. The SDK reports the media's
     * own length.
     */
    public float getDuration() {
        return clock.durationMs() / 1000f;
    }

    /** Nothing is drawn, so the snapshot is null. */
    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        if (listener != null) listener.onSnapshot(null);
    }
}
