/*
 * Lazily created singleton supplying AppContextHolder's app environment. It provides the live
 * Application, the config's version code, the current server time and a mode value held in memory.
 */
package unnamed;

import android.app.Application;

import com.vallenix.tutor.live.LiveAndroid;

/**
 * appInfo 实例
 */

public class LiveAppInfo implements AppContextHolder.AppEnvironment {

    private static volatile LiveAppInfo instance;
    private LiveAppInfo() {}

    /**
     * Defaults to 0 until setMode is called; nothing here persists it.
     */
    private int mode;

    public static LiveAppInfo getInstance() {
        if (instance == null) {
            synchronized (LiveAppInfo.class) {
                if (instance == null) {
                    instance = new LiveAppInfo();
                }
            }
        }
        return instance;
    }

    @Override
    public final Application getApplication() {
        return LiveAndroid.getApplication();
    }

    @Override
    public final int getVersionCode() {
        return LiveAndroid.getConfig().getAppVersionCode();
    }

    @Override
    public final long getStartTime() {
        // The app's server clock: the live config's time offset reads TimeUtils.serverTime, which reads this.
        return ServerTime.getInstance().getServerTime();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getMode() {
        return this.mode;
    }
}
