/*
 * Process-wide singleton holding the SDK's shared state: app context and logger, the DeviceManager
 * with its VolumeManager, the LiveClient built from the user config, and at most one each of the
 * live, replay and local engines. registerAppContext must run first so the volume manager exists.
 * setUserConfig then builds the network client and starts a request for global engine parameters.
 * Creating an engine stops recording and resets the speaker. Device, player and stream events go
 * to the first active engine in the order live, replay, local. The inner EngineParametersManager
 * fetches server parameters, stores them in preferences, and in the room phase connects the live
 * engine with them, or with the stored copy if the fetch fails.
 */
package com.vallenix.engine.sdk.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vallenix.engine.audio.DeviceManager;
import com.vallenix.engine.audio.VolumeManager;
import com.vallenix.engine.client.LiveClient;
import com.vallenix.engine.client.LiveEngineHelper;
import com.vallenix.engine.client.MeasureConfig;
import com.vallenix.engine.common.Logger;
import com.vallenix.engine.common.live.helper.PrefHelper;
import com.vallenix.engine.common.live.network.NetworkRequestGenerator;
import com.vallenix.engine.common.util.DataUtils;
import com.vallenix.engine.sdk.api.EngineSdk;
import com.vallenix.engine.sdk.api.ILogger;
import com.vallenix.engine.sdk.api.LiveConfig;
import com.vallenix.engine.sdk.api.LivePlayEngineCallback;
import com.vallenix.engine.sdk.api.LocalEngineCallback;
import com.vallenix.engine.sdk.api.MediaPlayerCallback;
import com.vallenix.engine.sdk.api.ReplayEngineCallback;
import com.vallenix.engine.sdk.api.UserConfig;
import com.vallenix.engine.sdk.api.VolumeStreamChangedCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.webrtc.ContextUtils;

public class EngineManager implements DeviceManager.DeviceManagerCallback, VolumeStreamChangedCallback {
    private static final String TAG = "EngineManager";

    /**
     * Created eagerly. The constructor only builds the lock, the shared EngineCallback and the
     * parameters manager, so nothing here needs a context yet.
     */
    private static EngineManager instance = new EngineManager();

    /**
     * Fair read-write lock, since it is constructed with true; this class only hands it out
     * through getRwLock.
     */
    private ReentrantReadWriteLock rwLock;
    private EngineCallback engineCallback;

    /**
     * A weak reference, so getAppContext can return null once the context is collected.
     */
    private WeakReference<Context> contextRef;
    private ILogger    logger;
    private DeviceManager deviceManager;


    private LiveClient client;
    private UserConfig userConfig;
    private NetworkRequestGenerator networkRequestGenerator;
    private EngineParametersManager engineParametersManager;

    private LivePlayEngineImpl live;
    private ReplayEngineImpl   replay;
    private LocalEngineImpl    local;

    /**
     * 服务器返回的最近一次全局EngineParams
     */
    private String globalEngineParams;

    private EngineManager() {
        rwLock = new ReentrantReadWriteLock(true);
        engineCallback = new EngineCallback();
        engineParametersManager = new EngineParametersManager();
    }

    public static EngineManager getInstance() {
        return instance;
    }

    public EngineCallback getEngineCallback() {
        return engineCallback;
    }

    public LivePlayEngineImpl getLive() {
        return live;
    }

    public ReplayEngineImpl getReplay() {
        return replay;
    }

    public LocalEngineImpl getLocal() {
        return local;
    }

    /**
     * Returns silently if a live engine already exists, keeping that engine and its callback.
     * live.connect is not called here; it runs later from EngineParametersManager's callbacks in
     * the room phase.
     */
    public void createLiveEngine(LiveConfig config, LivePlayEngineCallback callback) {
        if (live != null) {
            // 在进入直播间前检测并确保每次只有一个直播间
            return;
        }
        final VolumeManager volumeManager = getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
            volumeManager.resetSpeaker();
        }
        // Receives the current client, which is null if setUserConfig has not run or
        // clearUserConfig has cleared it.
        live = new LivePlayEngineImpl(client, callback);
        live.requestEngineParams(config);
    }

    public void destroyLiveEngine() {
        if (live == null) {
            return;
        }
        // Unlike destroyReplayEngine, this does not delete the native live engine.
        live.disconnect();
        live = null;
        final VolumeManager volumeManager = getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
        }
    }

    /**
     * Returns -1 if a replay engine already exists, otherwise whatever openMedia returns. The
     * replay field is kept even when openMedia reports a failure.
     */
    public int createReplayEngine(ReplayEngineCallback callback) {
        if (replay != null) {
            return -1;
        }
        final VolumeManager volumeManager = getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
            volumeManager.resetSpeaker();
        }
        replay = new ReplayEngineImpl(callback);
        return replay.openMedia(client);
    }

    public void destroyReplayEngine() {
        if (replay == null) {
            return;
        }
        replay.closeMedia();
        replay = null;
        // destroy native live engine
        LiveEngine.getInstance().deleteNativeEngine();
        final VolumeManager volumeManager = getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
        }
    }

    /**
     * The new local engine gets the cached globalEngineParams, which is still null if no
     * parameters have arrived and none were found in the cache.
     */
    public void createLocalEngine(LocalEngineCallback callback, int capsuleId) {
        if (local != null) {
            return;
        }
        final VolumeManager volumeManager = getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
            volumeManager.resetSpeaker();
        }
        local = new LocalEngineImpl(client, capsuleId, globalEngineParams, callback);
    }

    public void destroyLocalEngine() {
        if (local == null) {
            return;
        }
        local.destroy();
        local = null;
        final VolumeManager volumeManager = getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
        }
    }

    /**
     * Priority is live, then replay, then local, with null when none exists.
     * registerPlayerCallback, getPlayer and audioStreamTypeChanged use the same order.
     */
    public DeviceEngineImpl getDevice() {
        if (live != null) {
            return live.getDeviceEngine();
        } else if (replay != null) {
            return replay.getDeviceEngine();
        } else if (local != null) {
            return local.getDeviceEngine();
        }
        return null;
    }

    /**
     * Returns -1 when no engine exists.
     */
    public int registerPlayerCallback(MediaPlayerCallback callback) {
        if (live != null) {
            return live.registerPlayerCallback(callback);
        } else if (replay != null) {
            return replay.registerPlayerCallback(callback);
        } else if (local != null) {
            return local.registerPlayerCallback(callback);
        }
        return -1;
    }

    public MediaPlayerEngineImpl getPlayer() {
        if (live != null) {
            return live.getMediaPlayerEngine();
        } else if (replay != null) {
            return replay.getMediaPlayerEngine();
        } else if (local != null) {
            return local.getMediaPlayerEngine();
        }
        return null;
    }

    public ReentrantReadWriteLock getRwLock() {
        return rwLock;
    }

    /**
     * Only the first call stores the context and logger and initializes the WebRTC and native
     * Android objects; later calls cannot replace the context. The DeviceManager is built once,
     * with this manager as its callback, and until then the volume getters below return -1 or
     * null.
     */
    public void registerAppContext(@NonNull Context context, @NonNull ILogger logger) {
        if (contextRef == null) {
            contextRef = new WeakReference<Context>(context);
            this.logger = logger;
            // init webrtc android context
            ContextUtils.initialize(context);
            // init native android objects
            LiveEngine.setAndroidObjects(context);
        }
        if (deviceManager == null) {
            this.deviceManager = new DeviceManager(new VolumeManager(this), this);
        }
    }

    public ILogger getLogger() {
        return logger;
    }

    public Context getAppContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }

    /**
     * 获取当前的音频输入设备
     *
     * @return 设备标志
     */
    public int getCurrentRecordSource() {
        if (deviceManager == null) {
            Log.e(TAG, "call getCurrentRecordSource before sdk init.");
            return -1;
        }
        return deviceManager.getVolumeManager().getCurrentRecordSource();
    }

    /**
     * 获取当前的音频输出类型
     *
     * @return 音频输出类型
     */
    public int getCurrentVolumeStream() {
        if (deviceManager == null) {
            Log.e(TAG, "call getCurrentVolumeStream before sdk init.");
            return -1;
        }
        return deviceManager.getVolumeManager().getCurrentAudioStreamType();
    }

    public VolumeManager getVolumeManager() {
        if (deviceManager == null) {
            Log.e(TAG, "call getVolumeManager before sdk init.");
            return null;
        }
        return deviceManager.getVolumeManager();
    }

    /**
     * Headset and volume events are dropped while no engine is active.
     */
    @Override
    public void onHeadsetChanged(boolean isOn) {
        DeviceEngineImpl deviceEngine = getDevice();
        if (deviceEngine != null) {
            deviceEngine.HeadSetChanged(isOn);
        }
    }

    @Override
    public void onVolumeChanged(int streamType, int volumeRatio) {
        DeviceEngineImpl deviceEngine = getDevice();
        if (deviceEngine != null) {
            deviceEngine.VolumeChanged(streamType, volumeRatio);
        }
    }

    /**
     * Sent to one engine only, picked in the same live, replay, local order.
     */
    @Override
    public void audioStreamTypeChanged(int newStreamType) {
        if (live != null) {
            live.audioStreamTypeChanged(newStreamType);
        } else if (replay != null) {
            replay.audioStreamTypeChanged(newStreamType);
        } else if (local != null){
            local.audioStreamTypeChanged(newStreamType);
        }
    }

    public NetworkRequestGenerator getNetworkRequestGenerator() {
        return networkRequestGenerator;
    }

    /**
     * Accepted only once; clearUserConfig must run before a different config can be set. Any
     * existing client is destroyed before a new one is built.
     */
    public void setUserConfig(@NonNull final UserConfig config) {
        if (userConfig != null) {
            return;
        }
        userConfig = config;
        if (client != null) {
            client.destroyClient();
        }
        networkRequestGenerator = new NetworkRequestGenerator(userConfig.getPlatform(),
                userConfig.getModel(),
                userConfig.getUDID(),
                userConfig.getProductId(),
                userConfig.getAppVersion(),
                userConfig.getUserType(),
                userConfig.getSchedulerHost());
        // userConfig and the request generator are set before the parameters request because
        // EngineParametersRequest reads both when it is constructed.
        client = new LiveClient(networkRequestGenerator, logger);
        // getEngineParameters
        engineParametersManager.getEngineParametersForInitVolume();
        // start measure
        client.startMeasurer(new MeasureConfig(config.getAppVersion(),
                EngineSdk.version(),
                config.getSchedulerHost(),
                0,
                config.getNetworkType(),
                config.getUserType(),
                config.getProductId()));
    }

    /**
     * Destroys and drops the client and clears the config and request generator, so a later
     * setUserConfig is accepted again.
     */
    public void clearUserConfig() {
        if (client != null) {
            client.destroyClient();
            client = null;
        }
        userConfig = null;
        networkRequestGenerator = null;
        client = null;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public LiveClient getClient() {
        return client;
    }

    public EngineParametersManager getEngineParametersManager() {
        return engineParametersManager;
    }

    /**
     * 获取服务器下发的引擎参数
     */
    public class EngineParametersManager implements LiveEngineHelper.IEngineCallback {

        /**
         * Chooses where the next result goes. False stores global parameters for local engines;
         * true stores room parameters and connects the live engine. It always describes the latest
         * request, since starting a request cancels the previous one.
         */
        boolean enterRoom = false; // 请求参数场景，enterRoom情况和初始化情况获取的engineParams存储方式不同
        private final String globalEngineParamsStoreKey = "GlobalEngineParamsStoreKey";
        private final String liveEngineParamsStoreKey   = "LiveEngineParamsStoreKey";

        /**
         * Opens the preference store on first use and reuses it afterwards.
         */
        private PrefHelper getEngineConfigPref() {
            if (prefHelper == null) {
                prefHelper = PrefHelper.get("engineSDKInternalEngineParams");
            }
            return prefHelper;
        }

        private PrefHelper prefHelper;
        private EngineParametersRequest engineParametersRequest;

        public EngineParametersManager() {

        }

        /**
         * Cancels any pending request so only the newest one's result or error reaches this
         * manager. Does nothing before setUserConfig.
         */
        public synchronized void getEngineParametersForInitVolume() {
            if (userConfig == null) {
                Logger.error(TAG, "cannot get engine parameters before login");
                return;
            }
            if (engineParametersRequest != null) {
                engineParametersRequest.cancel();
                engineParametersRequest = null;
            }
            enterRoom = false;
            engineParametersRequest = new EngineParametersRequest(this);
        }

        /**
         * Room-phase variant: classId goes into the request, and the result is used to connect the
         * live engine.
         */
        public synchronized void getEngineParametersForLiveRoom(int classId) {
            if (userConfig == null) {
                Logger.error(TAG, "cannot get engine parameters before login");
                return;
            }
            if (engineParametersRequest != null) {
                engineParametersRequest.cancel();
                engineParametersRequest = null;
            }
            enterRoom = true;
            engineParametersRequest = new EngineParametersRequest(classId, this);

        }

        /**
         * Cancels and forgets any pending request; enterRoom keeps its value.
         */
        public synchronized void stopGettingEngineParameters() {
            if (engineParametersRequest != null) {
                engineParametersRequest.cancel();
            }
            engineParametersRequest = null;
        }

        /**
         * Synchronized like the request starters, so enterRoom cannot change during a callback. In
         * both phases the result is given to the volume manager. In the init phase it is stored
         * under the global key and cached for local engines. In the room phase it is stored under
         * the live key and passed to live.connect, and onEnterRoom(true) is reported when connect
         * returns 0 or more.
         */
        @Override
        public synchronized void onSuccess(String result) {
            // success callback
            engineParametersRequest = null;
            if (deviceManager != null) {
                // 设置音量接口的EngineParam
                deviceManager.getVolumeManager().setEngineParams(result);
            }
            if (!enterRoom) {
                // 初始化阶段
                getEngineConfigPref().put(globalEngineParamsStoreKey, result);
                // 缓存初始化阶段engineparam，供LocalEngine创建时用
                globalEngineParams = result;
                return;
            }
            // 进入直播间阶段，存储到本地
            getEngineConfigPref().put(liveEngineParamsStoreKey, result);

            if (live != null) {
                int retCode = live.connect(result);
                LivePlayEngineCallback callback = live.getCallback();
                if (callback != null) {
                    callback.onEnterRoom(retCode >= 0);
                }
            }
        }

        /**
         * Falls back to the last stored parameters. In the room phase the live engine connects
         * with the stored room parameters, which are null if none were ever saved, and the connect
         * result is reported. In the init phase stored global parameters are preferred, then room
         * parameters, else null. Unlike onSuccess, the fallback is not given to the volume
         * manager.
         */
        @Override
        public synchronized void onError(String msg) {
            // error callback
            engineParametersRequest = null;
            Logger.error(TAG, "get engine params failed, reason: " + msg);
            // 使用本地缓存的最近一次成功获取的参数
            if (enterRoom) {
                // 使用进入直播间时缓存的参数
                String engineParamString = getEngineConfigPref().getString(liveEngineParamsStoreKey, null);
                if (live != null) {
                    LivePlayEngineCallback callback = live.getCallback();
                    int retCode = live.connect(engineParamString);
                    if (callback != null) {
                        callback.onEnterRoom(retCode >= 0);
                    }
                }
            } else {
                // 使用初始全局参数，没有则使用直播间参数
                String engineParamString = getEngineConfigPref().getString(globalEngineParamsStoreKey, null);
                if (engineParamString == null) {
                    engineParamString = getEngineConfigPref().getString(liveEngineParamsStoreKey, null);
                }
                globalEngineParams = engineParamString;
            }
        }
    }

    /**
     * Wraps one LiveEngineHelper.getEngineParams call and forwards its outcome to the target
     * callback unless cancel was called first. Both constructors issue the call at once and read
     * userConfig, so they need setUserConfig to have run.
     */
    public class EngineParametersRequest implements LiveEngineHelper.IEngineCallback {

        public EngineParametersRequest(int classId, LiveEngineHelper.IEngineCallback callback) {
            this.callback = callback;
            LiveEngineHelper.getEngineParams(classId, userConfig.getPlatform(), userConfig.getModel(),
                    EngineSdk.version(),
                    DataUtils.getUserType(userConfig.getUserType()),
                    this, getNetworkRequestGenerator());
        }

        public EngineParametersRequest(LiveEngineHelper.IEngineCallback callback) {
            this.callback = callback;
            LiveEngineHelper.getEngineParams(userConfig.getPlatform(), userConfig.getModel(),
                    EngineSdk.version(),
                    DataUtils.getUserType(userConfig.getUserType()),
                    this, getNetworkRequestGenerator());
        }

        /**
         * Only sets the flag that onSuccess and onError check; a cancelled request passes nothing
         * on.
         */
        public void cancel() {
            cancelled.set(true);
        }

        /**
         * Field initializers run before the constructor body, so the flag already exists when
         * getEngineParams is called with this object.
         */
        private AtomicBoolean cancelled = new AtomicBoolean(false);
        private LiveEngineHelper.IEngineCallback callback;

        @Override
        public void onSuccess(String result) {
            // callback is the EngineParametersManager given at construction; a null callback makes
            // the result a no-op.
            if (!cancelled.get() && callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onError(String msg) {
            if (!cancelled.get() && callback != null) {
                callback.onError(msg);
            }
        }
    }
}
