// Part of the Tencent LiteAV player stand-in: a clock that plays a stream without decoding it and reports the play events.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Nothing is decoded or drawn: a stream "plays" for DURATION_MS (or without end for a live stream),
 * reporting begin, progress ticks (a live stream: its time stamp messages) and end on the main thread as the SDK does.
 */
abstract class PlaybackClock {
    /** Length given to every on-demand stream, since the stand-in cannot read the real one. */
    static final int DURATION_MS = 10_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean live;
    int progressInterval = 500;
    boolean loop;
    private boolean started;
    private boolean playing;
    private int positionMs;
    private long resumedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            int pos = currentMs();
            if (!live && pos >= DURATION_MS) {
                report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(DURATION_MS));
                if (loop) {
                    positionMs = 0;
                    resumedAt = SystemClock.uptimeMillis();
                    report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, message("loop"));
                } else {
                    positionMs = DURATION_MS;
                    playing = false;
                    started = false;
                    report(TXLiveConstants.PLAY_EVT_PLAY_END, message("play end"));
                    return;
                }
            } else if (!live) {
                report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(pos));
            } else {
                // a live stream's message: the 8-byte big-endian time it was sent at, which is now
                report(TXLiveConstants.PLAY_EVT_GET_MESSAGE, streamTime(System.currentTimeMillis()));
            }
            handler.postDelayed(this, progressInterval);
        }
    };

    PlaybackClock(boolean live) {
        this.live = live;
    }

    abstract void report(int event, Bundle param);

    /**
     * No URL is fetched, so a missing file or an unreachable server still reports prepared or
     * connected and then plays. The SDK would report a network or file error instead. Only a null
     * or empty URL fails here, with -1.
     */
    int start(String url, boolean autoPlay) {
        if (url == null || url.isEmpty()) return -1;
        stop();
        started = true;
        if (!live) {
            post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
        } else {
            post(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        }
        if (autoPlay) resume();
        return 0;
    }

    void resume() {
        if (!started || playing) return;
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        if (!live) post(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, "loading end");
        handler.postDelayed(tick, progressInterval);
    }

    void pause() {
        if (!playing) return;
        positionMs = currentMs();
        playing = false;
        handler.removeCallbacks(tick);
    }

    void stop() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        started = false;
        positionMs = 0;
    }

    void seekMs(int ms) {
        positionMs = Math.max(0, live ? ms : Math.min(ms, DURATION_MS));
        resumedAt = SystemClock.uptimeMillis();
    }

    boolean isPlaying() {
        return playing;
    }

    int currentMs() {
        if (!playing) return positionMs;
        long now = SystemClock.uptimeMillis();
        int pos = positionMs + (int) (now - resumedAt);
        positionMs = live ? pos : Math.min(pos, DURATION_MS);
        resumedAt = now;
        return positionMs;
    }

    int durationMs() {
        return live ? 0 : DURATION_MS;
    }

    private void post(final int event, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(event, message(msg));
            }
        });
    }

    private static Bundle message(String msg) {
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_MSG, msg);
        return b;
    }

    private static Bundle streamTime(long time) {
        Bundle b = new Bundle();
        b.putByteArray(TXLiveConstants.EVT_GET_MSG, java.nio.ByteBuffer.allocate(8).putLong(time).array());
        return b;
    }

    private static Bundle progress(int posMs) {
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, posMs / 1000);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, DURATION_MS / 1000);
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, posMs);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, DURATION_MS);
        return b;
    }
}
