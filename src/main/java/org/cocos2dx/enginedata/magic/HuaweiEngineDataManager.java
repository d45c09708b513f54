/*
 * Bridges the engine's IEngineDataManager callbacks to HwGameSDK. init keeps the listener, checks
 * the value returned by HwGameSDK.a() and attaches sdkCallback to the SDK instance, but every path
 * through it ends by returning false. Each notify method only logs its arguments, then throws and
 * catches NoExtAPIException inside itself, so none of them reaches the SDK, and the lifecycle
 * methods are empty. Apart from init, getVendorInfo is the only method that queries the SDK.
 */
package org.cocos2dx.enginedata.magic;

import android.util.Log;

import com.huawei.android.hwgamesdk.HwGameSDK;
import com.huawei.android.hwgamesdk.NoExtAPIException;

import org.cocos2dx.enginedata.IEngineDataManager;

public class HuaweiEngineDataManager implements IEngineDataManager {

    /**
     * TAG marks the argument traces and the SDK callback log, while TAG_TO marks the "Unsupported
     * function" and error notices.
     */
    private static final String TAG = "HwGameSDK";
    private static final String TAG_TO = "EngineDataManagerHuawei";

    /**
     * Set only by init, when the checked value is 2 or more; it stays false when init returns
     * before that check.
     */
    private boolean extendedApi = false;
    private OnSystemCommandListener listener;

    private HwGameSDK gameSdk = new HwGameSDK();
    /**
     * Logs every event it receives and answers false; init assigns it to gameSdk.a.
     */
    private HwGameSDK.a sdkCallback = new HwGameSDK.a() {

        @Override
        public boolean onGameEvent(int cmd, int level) {
            Log.d(TAG, "onGameEvent: cmd = " + cmd + ", level = " + level);
            return false;
        }

    };

    @Override
    public boolean init(OnSystemCommandListener litsenter) {
        // A null listener is rejected before any SDK call, and the stored listener is left as it
        // was.
        if (litsenter == null) {
            return false;
        }
        this.listener = litsenter;
        try {
            // If the SDK on the device lacks this method, the NoSuchMethodError is caught below
            // and init returns false.
            int apiLevel = HwGameSDK.a();
            int min = 1;
            // A value of 0 or less ends init here; 1 passes without setting extendedApi, and 3,
            // for example, sets it.
            if (apiLevel <= 0) {
                Log.d(TAG_TO, "Unsupported function: HwGameSDK.getApiLevel: " + apiLevel + ", min: " + min);
                return false;
            }
            if (apiLevel >= 2) {
                this.extendedApi = true;
            }
            // Registration is not supported by this SDK build.
            Log.d(TAG, "registerGame");
            this.gameSdk.a = this.sdkCallback;
            // This throw is caught just below, so init returns false even though the listener and
            // the callback stay stored.
            throw new NoExtAPIException("registerGame isn't supported.");
        } catch (NoExtAPIException e) {
           return false;
        } catch (NoSuchMethodError e) {
           return false;
        }
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void destroy() {
        
    }

    @Override
    public String getVendorInfo() {
        // For example, a returned 2 gives "HuaWei:2"; nothing here catches a NoSuchMethodError, so
        // it reaches the caller.
        return "HuaWei:" + HwGameSDK.a();
    }

    @Override
    public void notifyGameStatus(GameStatus type, int cpuLevel, int gpuLevel) {
        try {
            HwGameSDK.GameScene scene;
            // A null type throws NullPointerException at this switch, and the catch below does not
            // handle it.
            switch (type) {
                case LAUNCH_BEGIN: {
                    scene = HwGameSDK.GameScene.GAME_LAUNCH_BEGIN;
                    break;
                }
                case LAUNCH_END: {
                    scene = HwGameSDK.GameScene.GAME_LAUNCH_END;
                    break;
                }
                case SCENE_CHANGE_BEGIN: {
                    scene = HwGameSDK.GameScene.GAME_SCENECHANGE_BEGIN;
                    break;
                }
                case SCENE_CHANGE_END: {
                    scene = HwGameSDK.GameScene.GAME_SCENECHANGE_END;
                    break;
                }
                case IN_SCENE: {
                    scene = HwGameSDK.GameScene.GAME_INSCENE;
                    break;
                }
                // Covers any GameStatus constant without a mapped scene: it logs an error and
                // returns without the unsupported notice.
                default: {
                    Log.e(TAG_TO, "error type: " + type);
                    return;
                }
            }
            // The mapped scene is used only in this log line.
            Log.d(TAG, "gameScene:" + scene + ", cpuLevel:" + cpuLevel + ", gpuLevel:" + gpuLevel);
            throw new NoExtAPIException("notifyGameScene isn't supported.");

        } catch (NoExtAPIException e) {
            Log.d(TAG_TO, "Unsupported function: notifyGameStatus");
        }
    }

    @Override
    public void notifyContinuousFrameLost(int cycle, int maxFrameMissed, int times) {
        try {
            Log.d(TAG, "notifyContinuousFpsMissed, cycle: " + cycle + ", maxFrameMissed:" + maxFrameMissed +
                    ", times: " + times);
            throw new NoExtAPIException("notifyContinuousFpsMissed isn't supported.");

        } catch (NoExtAPIException e) {
            Log.d(TAG_TO, "Unsupported function: notifyGameStatus");
        }
    }

    @Override
    public void notifyLowFps(int cycle, float maxFrameDx, int frame) {
        try {
            Log.d(TAG, "notifyFpsDx, cycle: " + cycle + ", maxFrameDx:" + maxFrameDx +
                    ", frame: " + frame);
            throw new NoExtAPIException("notifyFpsDx isn't supported.");

        } catch (NoExtAPIException e) {
            Log.d(TAG_TO, "Unsupported function: notifyGameStatus");
        }
    }

    @Override
    public void notifyFpsChanged(float oldFps, float newFps) {
        try {
            Log.d(TAG, "notifyFpsChanged, oldFps:" + oldFps + ", newFps: " + newFps);
            throw new NoExtAPIException("notifyFpsChanged isn't supported.");

        } catch (NoExtAPIException e) {
            Log.d(TAG_TO, "Unsupported function: notifyFpsChanged");
        }
    }
}
