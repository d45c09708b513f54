// Stand-in for the Tencent LiteAV com.tencent.rtmp.TXLivePlayer: accepts the live URL, reports connect/first frame/begin, draws nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private ITXLivePlayListener listener;
    private boolean autoPlay = true;
    private final PlaybackClock clock = new PlaybackClock(true) {
        @Override
        void report(int event, Bundle param) {
            if (listener != null) listener.onPlayEvent(event, param);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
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

    /**
     * The play type is never checked against the URL, unlike in the SDK. Any type, on-demand or
     * local included, plays as an endless live stream.
     */
    public int startPlay(String url, int playType) {
        return clock.start(url, autoPlay);
    }

    public int stopPlay(boolean clearLastFrame) {
        clock.stop();
        return 0;
    }

    public int stopRecord() {
        return 0;
    }

    public void pause() {
        clock.pause();
    }

    public void resume() {
        clock.resume();
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    /** Nothing is drawn, so the snapshot is null. */
    public void snapshot(ITXSnapshotListener listener) {
        if (listener != null) listener.onSnapshot(null);
    }
}
