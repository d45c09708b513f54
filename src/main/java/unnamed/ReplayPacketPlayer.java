/*
 * Drives one replay session for a ticket. setTicket rebuilds the engine through the base
 * controller, starts replay and creates a ReplayPacketPlayer2 that reports the play position, and
 * resume, pause, seekTo and stop pass through to it. A handler task started in the constructor
 * saves the position to a watch tracker every minute while playback runs. stop saves a final
 * record, uploads the records and releases the engine. renderedViews records which user and group
 * pairs the engine is already playing, so each pair is started and stopped once.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ReplayPacketPlayer<T> extends BaseReplayController<T> {
    /**
     * 依据渲染View的状态选取或销毁view
     */
    protected Map<VideoPlayKey, Integer> renderedViews = new HashMap<>();

    private ReplayPacketPlayer2 timerPlayer;
    private ReplayWatchTracker session;
    private boolean replayFlag = false;
    private Handler handler = new Handler();
    // 每分钟记录一次回放进度
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (engine != null && session != null) {
                // Progress is saved only while not paused, so a paused replay keeps its last saved
                // position.
                if (timerPlayer != null && !timerPlayer.isPaused()) {
                    session.saveRecord(timerPlayer.getNpt());
                }
            }
            // The task reposts itself every 60 s. Only the removeCallbacks in stop ends the
            // loop, and nothing shown posts it again afterwards.
            handler.postDelayed(this, 60000L);
        }
    };
    private RoomInterface roomInterface;

    @Override
    public void attachView(int userId, int groupId, View view) {
        // The view must already be attached to a window: API 19 and later check
        // isAttachedToWindow, and older versions check for a window token. Otherwise, or without
        // an engine, the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view == null || !view.isAttachedToWindow()) {
                return;
            }
        } else if (view == null || view.getWindowToken() == null) {
            return;
        }
        if (engine == null) {
            return;
        }
        VideoPlayKey key = VideoPlayKey.of(userId, groupId);
        // A pair that is already playing is left alone, so attaching a second view for the same
        // user and group keeps the first view.
        if (!renderedViews.keySet().contains(key)) {
            engine.videoStartPlay(userId, groupId, view);
            renderedViews.put(key, groupId);
        }
    }

    @Override
    public boolean canRender(int userId, int groupId) {
        VideoPlayKey key = VideoPlayKey.of(userId, groupId);
        return renderedViews.keySet().contains(key);
    }

    @Override
    public void setStateListener(PlaybackTimerListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setSpeed(float speed) {
        if (timerPlayer != null) {
            timerPlayer.setSpeed(speed);
        }
    }

    public ReplayPacketPlayer(RoomInterface roomInterface) {
        // The progress loop starts here, a minute after construction, whether or not a ticket has
        // been set.
        handler.postDelayed(progressRunnable, 60000L);
        this.roomInterface = roomInterface;
    }

    @Override
    public void setTicket(Ticket ticket) {
        Logger2.info("replay init " + ticket.id);
        this.ticket = ticket;
        // The previous engine is released and the view map cleared before the new session starts,
        // so no stale user and group pair blocks attachView.
        releaseEngine();
        renderedViews.clear();
        session = new ReplayWatchTracker(ticket.id);
        registerCallback();
        startReplay();

        // The ReplayPacketPlayer2 is built only while none exists, so it keeps the engine and
        // callback present when it was first created.
        if (timerPlayer == null) {
            timerPlayer = new ReplayPacketPlayer2(roomInterface, engine, this.engineCallback, replayFlag);
            timerPlayer.prepare();
        }
        if (stateListener != null) {
            stateListener.onReady();
        }
    }

    @Override
    public void resume() {
        Logger2.info("replay play");
        if (stateListener != null) {
            getPosition();
            stateListener.onResume();
        }
        if (timerPlayer != null) {
            timerPlayer.play();
        }
    }

    @Override
    public void pause() {
        Logger2.info("replay pause");
        if (stateListener != null) {
            getPosition();
            stateListener.onStop();
        }
        if (timerPlayer != null) {
            timerPlayer.pause();
        }
    }

    @Override
    public void stop() {
        Logger2.info("replay stop");
        if (session != null) {
            // The final record is saved before the ReplayPacketPlayer2 stops, while getPosition
            // still reads its position.
            session.saveRecord(getPosition());
            session = null;
        }
        handler.removeCallbacks(progressRunnable);
        ReplayWatchRecordUploader.INSTANCE.uploadWatchRecords();
        if (timerPlayer != null) {
            timerPlayer.stop();
        }
        if (engine != null) {
            if (stateListener != null) {
                getPosition();
                stateListener.onRelease();
            }
            engine.closeMedia();
            stopReplay();
            releaseEngine();
        }
    }

    @Override
    public void seekTo(long pos) {
        Logger2.info("replay seek " + pos);
        if (session != null) {
            session.saveRecord(getPosition());
            // Saving first closes the segment watched before the seek. The tracker then restarts
            // at the target position and the current time offset.
            session.startTime = LiveAndroid.getSupports().getTimeOffset();
            session.startNpt = pos;
        }
        if (timerPlayer != null) {
            timerPlayer.seek(pos);
        }
    }

    @Override
    public void addListener(ReplayListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        boolean bind = true;
        // Scans the weak references once, dropping cleared ones and comparing by identity, so the
        // same listener is never added twice.
        Iterator<WeakReference<ReplayListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            ReplayListener object = iter.next().get();
            if (object == null) {
                iter.remove();
            } else if (object == listener) {
                bind = false;
            }
        }
        if (bind) {
            listeners.add(new WeakReference<ReplayListener>(listener));
        }
    }

    @Override
    public void removeListener(ReplayListener listener) {
        if (listeners == null) {
            return;
        }
        Iterator<WeakReference<ReplayListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            ReplayListener object = iter.next().get();
            // Cleared references are removed along with the listener.
            if (object == null || object == listener) {
                iter.remove();
            }
        }
    }

    @Override
    public long getPosition() {
        if (timerPlayer != null) {
            return timerPlayer.getNpt();
        }
        // -1 means no ReplayPacketPlayer2 exists yet.
        return -1;
    }

    @Override
    public void stopReceiveVideo(int userId, int groupId) {
        if (engine == null) {
            return;
        }
        VideoPlayKey key = VideoPlayKey.of(userId, groupId);
        if (renderedViews.keySet().contains(key)) {
            engine.videoStopPlay(userId, groupId);
            renderedViews.remove(key);
        }
    }

    @Override
    public int setVolume(int volume) {
        if (engine != null) {
            return engine.getSpeechOutputLevel(volume);
        } else {
            return 0;
        }
    }
}
