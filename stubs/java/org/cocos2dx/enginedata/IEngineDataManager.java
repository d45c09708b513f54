// Stand-in for the Cocos2d-x engine's org.cocos2dx.enginedata.IEngineDataManager (the vendor engine-data hook).
package org.cocos2dx.enginedata;

public interface IEngineDataManager {

    /** The system commands the engine would take; none are sent without the engine. */
    interface OnSystemCommandListener {
    }

    enum GameStatus {
        LAUNCH_BEGIN,
        LAUNCH_END,
        SCENE_CHANGE_BEGIN,
        SCENE_CHANGE_END,
        IN_SCENE
    }

    boolean init(OnSystemCommandListener listener);

    void resume();

    void pause();

    void destroy();

    String getVendorInfo();

    void notifyGameStatus(GameStatus type, int cpuLevel, int gpuLevel);

    void notifyContinuousFrameLost(int cycle, int maxFrameMissed, int times);

    void notifyLowFps(int cycle, float maxFrameDx, int frame);

    void notifyFpsChanged(float oldFps, float newFps);
}
