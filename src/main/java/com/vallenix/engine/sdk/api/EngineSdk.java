/*
 * Static entry points for the SDK lifecycle: app initialisation, user configuration and logout,
 * and entering or leaving the live, replay and local engines. Each method takes EngineManager's
 * write lock with a blocking lock(). It therefore waits for in-flight DeviceEngine and
 * LivePlayEngine calls that hold the read lock. While it runs, those tryLock-based calls return
 * their failure values at once. The native library is loaded a single time, when the class is
 * first initialised.
 */
package com.vallenix.engine.sdk.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vallenix.engine.sdk.impl.EngineManager;

import java.net.CookieHandler;

public class EngineSdk {

    /**
     * version() returns this fixed string on every call; it does not query the native library.
     */
    private final static String mVersion = "4.5.0";		// SDK API 版本号
    public final static String version() { return mVersion; }

    static {
        // Runs during class initialisation, before any static method body. If the library cannot
        // be loaded, the UnsatisfiedLinkError is thrown from the first use of the class, and later
        // uses fail with NoClassDefFoundError.
        System.loadLibrary("engine_jni");
    }

    /**
     * 应用程序初始化，必须在使用SDK前调用此接口
     *
     * @param context App的上下文环境
     * @param callback 日志接口
     */
    public static void onAppInit(@NonNull Context context,  @NonNull ILogger callback) {
        // The blocking lock waits until every current reader has released, so registration never
        // overlaps a device or live call.
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            EngineManager.getInstance().registerAppContext(context, callback);
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }

    /**
     * 设置用户配置
     *
     * @param info 用户配置信息
     * throws NoCookieHandlerException
     */
    public static void setUserConfig(@NonNull UserConfig info) throws NoCookieHandlerException {
        // 如果未设置默认的CookieHandler，则抛出异常
        if (CookieHandler.getDefault() == null) {
            throw new NoCookieHandlerException();
        }

        // The lock is taken only after the CookieHandler check, so the exception path never
        // touches the lock.
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            EngineManager.getInstance().setUserConfig(info);
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }

    /**
     * 用户登出通知接口
     * 清除用户配置等相关信息
     */
    public static void onUserLogout() {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            // Both steps run under one write lock, so readers see either the state before logout
            // or the state after both steps, never a state in between.
            EngineManager.getInstance().clearUserConfig();
            // 停止请求引擎参数
            EngineManager.getInstance().getEngineParametersManager().stopGettingEngineParameters();
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }


    /**
     * 进入直播间，启动直播引擎
     *
     * @param config live的初始化配置
     * @param callback 用于接收直播回调函数
     */
    public static void enterLiveRoom(@NonNull LiveConfig config, @NonNull LivePlayEngineCallback callback) {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            EngineManager.getInstance().createLiveEngine(config, callback);
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }

    /**
     * 离开直播间，停止直播引擎
     */
    public static void leaveLiveRoom() {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            // 停止请求引擎参数
            EngineManager.getInstance().getEngineParametersManager().stopGettingEngineParameters();
            EngineManager.getInstance().destroyLiveEngine();
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }


    /**
     * 进入复习回放模式
     *
     * @param callback  回调函数，用于接收实时的回调
     * @return          回放引擎的创建结果
     */
    public static int enterReplayRoom(@NonNull ReplayEngineCallback callback) {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            // The result is computed inside try; finally releases the write lock before the value
            // reaches the caller.
            return  EngineManager.getInstance().createReplayEngine(callback);
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }


    /**
     * 退出复习回放模式
     */
    public static void leaveReplayRoom() {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            // Unlike leaveLiveRoom, this does not stop parameter fetching.
            EngineManager.getInstance().destroyReplayEngine();
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }


    /**
     * 启动本地渲染引擎
     *
     * @param callback	回调函数，用于接收实时的回调
     * @param type      本地渲染引擎类型
     */
    public static void startLocalEngine(@NonNull LocalEngineCallback callback, int type) {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            // type is passed on unchecked; its meaning is settled inside createLocalEngine.
            EngineManager.getInstance().createLocalEngine(callback, type);
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }

    /**
     * 停止本地引擎
     */
    public static void stopLocalEngine() {
        EngineManager.getInstance().getRwLock().writeLock().lock();
        try {
            EngineManager.getInstance().destroyLocalEngine();
        } finally {
            EngineManager.getInstance().getRwLock().writeLock().unlock();
        }
    }
}
