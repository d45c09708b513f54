/*
 * Shared base for replay controllers: it wires a ReplayEngine to the media player engine and fans
 * engine events out to weakly held ReplayListener objects on the main thread. The working order is
 * registerCallback, which creates the engine and routes its callbacks through a main-looper
 * Handler, then startReplay once ticket is set, then stopReplay to close the media, and finally
 * releaseEngine to dispose everything. Construction releases the speaker call and releaseEngine
 * restores it, so the two bracket one replay session. Audio calls go straight to the engine and
 * return -1 whenever no engine exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.Registry;
import com.vallenix.tutor.live.engine.ReplayEngine;
import com.vallenix.tutor.live.engine.SpeakerManager;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngine;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallbackAgent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 回放controller基类
 */
public abstract class BaseReplayController<T> implements ReplayController<T> {
    /**
     * Created lazily by registerCallback and nulled by releaseEngine; while it is null, stopReplay
     * does nothing and the audio methods return -1.
     */
    protected ReplayEngine engine;
    protected IReplayEngineCallback engineCallback;
    /**
     * Read by startReplay for the replay id and the slim-replay-with-video flag, so it must be set
     * before that call.
     */
    protected Ticket ticket;
    protected PlaybackTimerListener stateListener;
    // 弱引用监听者列表
    protected List<WeakReference<ReplayListener>> listeners;

    /**
     * The delayed check runs on the constructing thread's Looper, so the controller must be
     * created on a thread that has one. One second later it shows a toast if the device volume is
     * zero, and any exception from that check is only printed.
     */
    BaseReplayController() {
        SpeakerController.getInstance().releaseSpeakerCall();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 音量为0时，提示调大手机音量
                    if (SpeakerManager.getVolume() == 0) {
                        LiveAndroid.getApplication();
                        ToastUtils.showLegacy("当前声音过小，请调大手机音量");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Assumes registerCallback has already created engine and that ticket is set; neither is
     * null-checked here. Opens the media first, then binds the shared MediaPlayerEngine and its
     * callback agent, then updates the speaker mode.
     */
    protected final void startReplay() {
        Logger.error("connect");
        engine.openReplayMedia(ticket.id, ticket.getSlimReplayWithVideo());
        // 绑定播放器引擎
        engine.bindMediaPlayerEngine(MediaPlayerEngine.getInstance(), MediaPlayerEngineCallbackAgent.getInstance());
        // 调整通话设置
        SpeakerManager.updateSpeakerMode();
    }

    protected final void stopReplay() {
        if (engine == null) {
            return;
        }
        engine.closeMedia();
    }

    /**
     * 注册引擎回调
     */
    protected final void registerCallback() {
        Registry.startReplay(LiveAndroid.getApplication());
        // An existing engine is kept, but each call builds and registers a fresh callback on it.
        if (engine == null) {
            engine = new ReplayEngine();
        }
        // 主线程handler初始化回调（分发到各个监听者）
        Handler mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive before a listener list exists are dropped.
                if (listeners == null) {
                    return;
                }
                // Each message walks the whole list. References whose listener was
                // garbage-collected are removed in place, and live listeners get the message
                // through dispatchMessage, so every listener is called on the main thread.
                for (Iterator<WeakReference<ReplayListener>> it = listeners.iterator(); it.hasNext(); ) {
                    ReplayListener listener = it.next().get();
                    if (listener == null) {
                        it.remove();
                    } else {
                        BaseReplayController.dispatchMessage(listener, msg);
                    }
                }
            }
        };
        // Replay引擎回调初始化
        engineCallback = new ReplayEngineHandlerCallback(mainHandler);
        // 给Replay的回调绑定Handler，并注册回调。
        engineCallback.setHandler(mainHandler);
        // From here on, the engine's callbacks become messages on mainHandler, which turns them
        // into listener calls.
        engine.registerCallback(engineCallback);
    }

    /**
     * Also works when engine is already null: the player reset and speaker restore still run,
     * undoing the speaker release done in the constructor.
     */
    protected final void releaseEngine() {
        if (engine != null) {
            // Nulling engine after dispose makes later stopReplay calls a no-op, makes the audio
            // calls return -1, and lets registerCallback build a new engine.
            engine.dispose();
            engine = null;
        }
        // 重置播放器引擎
        MediaPlayerEngine.reset();
        // 恢复扬声器通话
        SpeakerController.getInstance().restoreSpeakerCall();
    }

    /**
     * 消息分发到监听者
     */
    protected static void dispatchMessage(ReplayListener listener, Message msg) {

        // Codes 1000 to 1005 are the ones HandlerEngineCallback posts: user data, error with type
        // and errno in arg1/arg2, keyframe with user id and track type, trace text with level,
        // bell id, and AV status. Codes 3001 to 3005 are replay-only events. Unknown codes are
        // ignored, and a null listener passes through without effect.
        switch (msg.what) {
            case 1000:
                if (listener != null)
                    listener.onUserData((IUserData) msg.obj);
                break;
            case 1001:
                if (listener != null)
                    listener.onError(msg.arg1, msg.arg2);
                break;
            case 1002:
                if (listener != null)
                    listener.onVideoKeyframeReceived(msg.arg1, msg.arg2);
                break;
            case 1003:
                if (listener != null) {
                    listener.onEngineTrace((String) msg.obj, msg.arg1);
                }
                break;
            case 1004:
                if (listener != null)
                    listener.onPlayBellEnded(msg.arg1);
                break;
            case 1005:
                if (listener != null)
                    listener.onAVServiceStatusChanged((AVServiceStatus) msg.obj);
                break;
            case 3005:
                if (listener != null)
                    listener.onVideoLoadingStatus();
                break;
            case 3001:
                if (listener != null)
                    listener.onSyncMedia();
                break;
            case 3002:
                if (listener != null) {
                    listener.onSimulatedRoom((List<IUserData>) msg.obj);
                }
                break;
            case 3004:
                if (listener != null) {
                    listener.onMediaInfo((MediaInfo) msg.obj);
                }
                break;
            case 3003:
                if (listener != null) {
                    // msg.obj must be a non-null Boolean here, because it is unboxed for the
                    // boolean parameter.
                    listener.onReplayLoadingStatus((Boolean) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final int startAudio(int contentId) {
        if (engine != null)
            return engine.audioStartPlay(contentId, true);
        return -1;
    }

    @Override
    public final int stopAudio(int contentId) {
        if (engine != null)
            return engine.audioStopPlay(contentId);
        return -1;
    }

    /**
     * Always -1, and getPlaybackState below does the same; neither reaches the engine.
     */
    @Override
    public final int getBufferState() {
        return -1;
    }

    @Override
    public final int getPlaybackState() {
        return -1;
    }

    /**
     * Callbacks from the playback timer for ready, stop, resume and release.
     */
    public interface PlaybackTimerListener {

        void onReady();

        void onStop();

        void onResume();

        void onRelease();
    }
}
