/*
 * Drives one live session: setTicket tears down any previous session, builds a LiveEngine and a
 * CommandClient, gives both a main-looper Handler that calls dispatchMessage, and connects.
 * dispatchMessage keeps the connected flag in step with connect and error codes, then fans each
 * message out to weakly held LiveConnectionListeners through notifyListener. The audioReceiving
 * and videoSending flags and the receivingVideos map record what has been started, so
 * releaseResources can undo it in order. connect() and release() both end the session until
 * setTicket is called again.
 */
package com.vallenix.tutor.live.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.client.LiveClient;
import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngine;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallbackAgent;
import com.bramenia.android.common.configuration.Config;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.CameraVideoCapturer;

import unnamed.CommandClientCallback;
import unnamed.EventLogger;
import unnamed.LiveCallbackHandler;
import unnamed.LiveConnectionListener;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.ReplayPlayer;
import unnamed.SpeakerController;
import unnamed.VideoPlayKey;

/**
 * Subclasses supply only the event logger; every overridden method here is final.
 */
public abstract class BaseLiveController<T> implements ReplayPlayer<T> {

    public enum LiveType {
        TUTORIAL,
        LECTURE,
        SMALL

    }


    // 用户初始化 LiveEngine
    protected Ticket ticket;
    /**
     * Created in setTicket, then disposed and nulled at the end of releaseResources; most methods
     * below check it for null first.
     */
    protected LiveEngine liveEngine;
    /**
     * Replaced on every setTicket; the engine callback and the command-client callback are both
     * built around it.
     */
    protected Handler handler;
    /**
     * When non-null, user data goes out through it rather than the engine; it is stopped and
     * nulled during teardown.
     */
    private CommandClient commandClient;
    // 回调
    protected List<WeakReference<LiveConnectionListener>> listeners;
    protected ILiveEngineCallback engineCallback;
    // 影音来源控制
    protected View view;
    protected LiveType liveType;
    protected boolean connectedFlag = false;
    /**
     * Set by disconnect() when it starts audio; teardown reads it to decide whether to stop audio
     * send and the teacher's audio receive.
     */
    protected boolean audioReceiving = false;
    /**
     * Guards pause() and resume() so video send on channel 0 is started or stopped only once;
     * teardown clears it.
     */
    protected boolean videoSending = false;
    /**
     * Derived from message codes: 1001 and 4004 clear it, while 2000 and 4002 set it; setTicket
     * and connect() also clear it.
     */
    protected boolean connected = false;
    // 播放的视频key
    protected Map<VideoPlayKey, Integer> receivingVideos = new HashMap<>();
    // 统计日志
    protected EventLogger logger;

    /**
     * createLogger runs here, before any subclass field initializers, so an override must not rely
     * on subclass fields.
     */
    public BaseLiveController(LiveType type) {
        liveType = type;
        logger = createLogger();
    }

    protected abstract EventLogger createLogger();


    /**
     * With neither a command client nor an engine, this throws NullPointerException.
     */
    protected final void sendUserData(final byte[] data) {
        if (null != commandClient) {
            commandClient.sendUserData(data);
        } else {
            liveEngine.sendUserData(data);
        }
    }

    /**
     * Undoes setTicket in a fixed order: audio, each received video, engine disconnect, speaker
     * restore, command client, media player, and finally engine disposal. The engine must stay
     * alive until its videos are stopped, since stopReceiveVideo does nothing once it is null.
     */
    private void releaseResources() {
        // With no ticket, 0 is logged as the episode id.
        final int episodeId = ticket == null ? 0 : ticket.id;
        logger.warn("destroyLiveEngine", "episodeId", episodeId);

        if (null == liveEngine) {
            Logger2.error("livePlayEngine null");
        } else {
            if (audioReceiving) {
                audioReceiving = false;
                SpeakerController.getInstance();
                SpeakerController.restoreSpeakerAudio(); // 发通讯模式...
                {
                    liveEngine.audioStopSend();
                }
                {
                    int ret = liveEngine.audioStopReceive(ticket.teacherId);
                    logger.warn("engine", "audioStopReceive", ret);
                }
            }
        }

        if (!ListUtils.isEmpty(receivingVideos)) {
            // Iterates a copy because stopReceiveVideo removes entries from receivingVideos; the
            // stored value is the userId that is passed back in.
            for (HashMap.Entry<VideoPlayKey, Integer> entry : new HashMap<>(receivingVideos).entrySet()) {
                stopReceiveVideo(entry.getKey().channel, entry.getValue());
            }
        }

        if (null != liveEngine) {
            int ret = liveEngine.disconnect();
            logger.warn("engine", "disconnect", ret);
        }
        SpeakerController.getInstance();
        SpeakerController.restoreSpeakerCall();

        logger.warn("stopCommandClient", "commandClient",
                null == commandClient ? "NULL" : commandClient);
        if (null != commandClient) {
            commandClient.stop();
            commandClient = null;
        }

        MediaPlayerEngine.reset();
        MediaPlayerEngineCallbackAgent.getInstance().release();

        logger.warn("destroyLiveEngine", "episodeId", ticket != null ? ticket.id : 0, "liveEngine",
                null == liveEngine ? "NULL" : liveEngine);
        if (null != liveEngine) {
            liveEngine.dispose();
            liveEngine = null;
            videoSending = false;
        }
    }

    /**
     * Only a negative code aborts, reporting error 1001 with reason 400 and skipping the media
     * player binding; any other nonzero code is logged but still binds.
     */
    private void connectEngine() {
        Logger2.info("connect");
        final int ret = liveEngine.connect(ticket, LiveClient.getInstance().getLiveClient());
        if (0 == ret) {
            logger.warn("enterRoom", "createEngine", "success", "episodeId", ticket.id);
        } else {
            logger.info("enterRoom", "createEngine", "error", "episodeId", ticket.id,
                    "error", "ret<0");
        }
        // 连接会话失败,
        if (ret < 0) {
            // Calls dispatchMessage directly rather than sending the message, so listeners get
            // onError(400, 0) synchronously inside setTicket and connected turns false at once.
            dispatchMessage(handler.obtainMessage(1001, 400, 0));
            return;
        }
        // Binds the shared MediaPlayerEngine instance and its callback agent; releaseResources
        // resets both.
        liveEngine.bindMediaPlayerEngine(MediaPlayerEngine.getInstance(),
                MediaPlayerEngineCallbackAgent.getInstance());
        SpeakerManager.refreshSpeakerState();
    }

    /**
     * Skips a channel/user pair that is already receiving. The key is recorded whatever
     * videoStartReceive returns, so a second call for the same pair is skipped until
     * stopReceiveVideo removes it.
     */
    protected final void startReceiveVideo(int channel, int userId) {
        if (null == liveEngine) {
            Logger2.error("livePlayEngine null");
        } else {
            VideoPlayKey key = VideoPlayKey.of(channel, userId);
            if (!receivingVideos.keySet().contains(key)) {
                int ret = liveEngine.videoStartReceive(channel, userId, view);
                receivingVideos.put(key, userId);
                logger.warn("engine", "videoStartReceive", ret);
            }
        }
    }

    /**
     * Stops only pairs recorded by startReceiveVideo; other pairs are ignored, and a missing
     * engine is only logged.
     */
    @Override
    public final void stopReceiveVideo(int channel, int userId) {
        if (null == liveEngine) {
            Logger2.error("livePlayEngine null");
        } else {
            VideoPlayKey key = VideoPlayKey.of(channel, userId);
            if (receivingVideos.keySet().contains(key)) {
                int ret = liveEngine.videoStopReceive(channel, userId);
                receivingVideos.remove(key);
                logger.warn("engine", "videoStopReceive", ret);
            }
        }
    }


    /**
     * True exactly while startReceiveVideo has recorded the pair and it hasn't been stopped.
     */
    @Override
    public final boolean canRender(int channel, int userId) {
        return receivingVideos.keySet().contains(VideoPlayKey.of(channel, userId));
    }


    /**
     * Updates connected before notifying, so listeners that call isConnected see the new state;
     * cleared weak references are pruned as the loop passes them.
     */
    protected final void dispatchMessage(Message msg) {
        Logger2.info("handle message : " + msg);
        if (msg.what == 1001 || msg.what == 4004) {
            connected = false;
        } else if (msg.what == ILiveEngineCallback.CALLBACK_ON_CONNECTED || msg.what == 4002) {
            connected = true;
        }
        if (null == listeners) {
            return;
        }

        Iterator<WeakReference<LiveConnectionListener>> listenerIt = listeners.iterator();
        while (listenerIt.hasNext()) {
            // A listener's exception, or a ClassCastException from a mismatched msg.obj, is
            // rethrown when Config.isTest() is true and otherwise logged, so the remaining
            // listeners still run.
            try {
                WeakReference<LiveConnectionListener> w = listenerIt.next();
                final LiveConnectionListener listener = w.get();
                if (null == listener) {
                    listenerIt.remove();
                    continue;
                }

                notifyListener(listener, msg);
                continue;
            } catch (Throwable e) {
                if (Config.isTest()) {
                    throw e;
                }
                Logger2.errorWithThrowable("error", e);
            }
        }

    }

    // 4000 起的部分消息与对应的引擎消息同样处理
    private void notifyListener(LiveConnectionListener listener, Message msg) {
        switch (msg.what) {
            case 1000:
            case 4000: {
                if (null != listener) {
                    listener.onUserData((IUserData) msg.obj);
                }
                break;
            }
            case 1003: {
                if (null != listener) {
                    listener.onEngineTrace((String) msg.obj, msg.arg1);
                }
                break;
            }
            case 1002: {
                if (null != listener) {
                    listener.onVideoKeyframeReceived(msg.arg1, msg.arg2);
                }
                break;
            }
            case 1005: {
                if (null != listener) {
                    listener.onAVServiceStatusChanged((AVServiceStatus) msg.obj);
                }
                break;
            }
            case 4005: {
                if (null != listener) {
                    listener.onServerTimestamp((Long) msg.obj);
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_TCP_CONNECTED: {
                if (null != listener) {
                    listener.onTCPConnected();
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_TCP_CONNECTING:
            case 4001: {
                if (null != listener) {
                    listener.onTCPConnecting();
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_UDP_CONNECTING: {
                if (null != listener) {
                    listener.onUDPConnecting();
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_UDP_CONNECTED: {
                if (null != listener) {
                    listener.onUDPConnected();
                }
                break;
            }
            case 1004: {
                if (null != listener) {
                    listener.onPlayBellEnded(msg.arg1);
                }
                break;
            }
            case 1001:
            case 4004: {
                connected = false;

                // arg1 is the error reason and arg2 the kick reason; connectEngine's own failure
                // sends 400 and 0.
                final int reason = msg.arg1;
                final int kickReason = msg.arg2;
                logger.info("engine", "errorCode", reason, "kickReason", kickReason);
                if (null != listener) {
                    listener.onError(reason, kickReason);
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_CONNECTED:
            case 4002: {
                connected = true;
                if (null != listener) {
                    listener.onConnected();
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_UDP_CONNECTING_WITH_TYPE: {
                if (null != listener) {
                    listener.onUDPConnecting(msg.arg1);
                }
                break;
            }
            case ILiveEngineCallback.CALLBACK_ON_NETWORK_QOS: {
                if (null != listener) {
                    listener.onNetworkQosReceived((NetworkQos[]) msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts a fresh session. releaseResources has just nulled liveEngine and commandClient, so
     * both null checks below always create new ones. A null ticket throws at the first log line.
     */
    @Override
    public final void setTicket(Ticket ticket) {
        Logger2.info("live init " + ticket.id);
        releaseResources();
        connected = false;
        this.ticket = ticket;
        SpeakerController.getInstance();
        // 切换到通讯模式
        SpeakerController.releaseSpeakerCall();


        Registry.startLivePlay(LiveAndroid.getApplication());

        if (null == liveEngine) {
            liveEngine = new LiveEngine();
            logger.warn("createLiveEngine", "episodeId", this.ticket.id,
                    "liveEngine", liveEngine);
        }


        // A new main-looper handler is made each time, so dispatchMessage and listener callbacks
        // for messages posted to it run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaseLiveController.this.dispatchMessage(msg);
            }
        };


        engineCallback = new LiveCallbackHandler(handler);

        liveEngine.registerCallback(engineCallback);


        // Forces UDP before the ticket is passed to the command client config and to the engine
        // connect.
        this.ticket.setConnectType(Ticket.ConnectType.CONNECT_UDP.getValue());

        if (null == commandClient) {
            final CommandClientConfig config = CommandClientConfig.createConfig(this.ticket);
            commandClient = new CommandClient(config);
        }
        final CommandClientCallback callback =
                new CommandClientCallback(handler, commandClient);
        commandClient.start(callback);

        // Connecting comes last, after the engine callback is registered and the command client is
        // started.
        this.connectEngine();
    }

    @Override
    public final boolean isConnected() {
        return connected;
    }

    /** The same teardown as connect(): setTicket is needed to start again. */
    @Override
    public final void release() {
        connect();
    }

    /**
     * Afterwards, the engine-backed methods log, return -1 or 0, or do nothing until setTicket
     * runs again; sendUserData and getDuration have no such guard.
     */
    @Override
    public final void connect() {
        Logger2.info("live stop");
        connected = false;
        releaseResources();
    }

    /**
     * Starts sending video on channel 0, at most once until resume() or teardown clears
     * videoSending.
     */
    @Override
    public final void pause() {
        if (liveEngine == null) {
            logger.info("livePlayEngine is null");
        } else {
            if (!videoSending) {
                liveEngine.videoStartSend(0);
                videoSending = true;
            }
        }
    }

    /**
     * Stops the video send started by pause(); does nothing if none is active.
     */
    @Override
    public final void resume() {
        if (liveEngine == null) {
            logger.info("livePlayEngine is null");
        } else {
            if (videoSending) {
                liveEngine.videoStopSend(0);
                videoSending = false;
            }
        }
    }

    /**
     * Without an engine, the error goes to events.onCameraError and -1 is returned, so events must
     * be non-null.
     */
    @Override
    public final int startCameraPreview(final View videoView, final CameraVideoCapturer.CameraEventsHandler events) {
        if (liveEngine == null) {
            logger.info("livePlayEngine is null");
            events.onCameraError("livePlayEngine is null");
            return -1;
        }

        return liveEngine.videoStartCapture(videoView, events);
    }

    @Override
    public final void stop() {
        if (liveEngine == null) {
            logger.info("livePlayEngine is null");
        } else {
            liveEngine.videoStopCapture();
        }
    }

    /**
     * Returns setCaptureDevice(true)'s result; there is no null check, so this needs a live
     * engine.
     */
    @Override
    public final int getDuration() {
        return liveEngine.setCaptureDevice(true);
    }

    /**
     * Holds listeners weakly, so a caller must keep its own strong reference or the listener is
     * dropped. The same instance is never added twice, and cleared references are pruned on the
     * way.
     */
    @Override
    public final void addConnectionListener(LiveConnectionListener listener) {
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        boolean needAdd = true;
        Iterator<WeakReference<LiveConnectionListener>> listenerIt = listeners.iterator();
        while (listenerIt.hasNext()) {
            WeakReference<LiveConnectionListener> w = listenerIt.next();
            LiveConnectionListener l = w.get();
            if (null == l) {
                listenerIt.remove();
                continue;
            }
            if (l == listener) {
                needAdd = false;
            }
        }
        if (needAdd) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes by identity and prunes cleared references in the same pass.
     */
    @Override
    public final void removeConnectionListener(LiveConnectionListener listener) {
        if (null == listeners) {
            return;
        }
        Iterator<WeakReference<LiveConnectionListener>> listenerIt = listeners.iterator();
        while (listenerIt.hasNext()) {
            WeakReference<LiveConnectionListener> w = listenerIt.next();
            final LiveConnectionListener l = w.get();
            if (null == l || l == listener) {
                listenerIt.remove();
            }
        }
    }

    /**
     * A live stream has no buffer or playback state to report; both are -1, as in the replay
     * controller.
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
     * This method and the three audio methods below return -1 when no engine exists, otherwise the
     * engine's own return code.
     */
    @Override
    public final int startAudioSend() {
        if (liveEngine != null) {
            return liveEngine.audioStartSend();
        }
        return -1;
    }

    @Override
    public final int stopAudioSend() {
        if (liveEngine != null) {
            return liveEngine.audioStopSend();
        }
        return -1;
    }


    /**
     * Receives the given user's audio with the engine flag set to true, the same call disconnect()
     * makes for the teacher.
     */
    @Override
    public final int startAudio(int userId) {
        if (liveEngine != null) {

            return liveEngine.audioStartReceive(userId, true);
        }
        return -1;
    }

    @Override
    public final int stopAudio(int userId) {
        if (liveEngine != null) {
            return liveEngine.audioStopReceive(userId);
        }

        return -1;
    }


    /**
     * Passes the file's absolute path to ringBell with arguments 1 and 0; a missing file or a
     * missing engine does nothing.
     */
    @Override
    public final void setOutputFile(File vsaFile) {
        if (null != liveEngine) {
            if (vsaFile.exists()) {
                liveEngine.ringBell(vsaFile.getAbsolutePath(), 1, 0);
            }
        }
    }

    /**
     * Returns the engine's speech input level, or 0 without an engine.
     */
    @Override
    public final int getPosition() {
        if (null != liveEngine) {
            return liveEngine.getSpeechInputLevel();
        }
        return 0;
    }

    /**
     * index is handed to getSpeechOutputLevel unchanged; returns 0 without an engine.
     */
    @Override
    public final int selectTrack(int index) {
        if (null != liveEngine) {
            return liveEngine.getSpeechOutputLevel(index);
        }

        return 0;
    }

    /**
     * Turns beautify off, with both numeric arguments set to 0.
     */
    @Override
    public final void reset() {
        if (null != liveEngine) {
            liveEngine.enableBeautify(false, 0, 0);
        }
    }

    /**
     * Starts receiving the teacher's audio, and in TUTORIAL sessions also starts sending audio. It
     * runs once until teardown clears audioReceiving, and the speaker is switched before the
     * engine calls.
     */
    @Override
    public final void disconnect() {
        if (null == liveEngine) {
            logger.info("livePlayEngine null");
        } else {
            if (!audioReceiving) {
                audioReceiving = true;
                SpeakerController.getInstance();
                // 切换到语音模式...
                SpeakerController.releaseSpeakerAudio();
                {
                    int ret = liveEngine.audioStartReceive(ticket.teacherId, true);
                    logger.warn("engine", "audioStartReceive", ret);
                }
                if (liveType == LiveType.TUTORIAL) {
                    int ret = liveEngine.audioStartSend();
                    logger.warn("engine", "audioStartSend", ret);
                }
            }
        }
    }

}
