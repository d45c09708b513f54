/*
 * Holds the package mode as static state; it starts as TEST, so isTest() returns true until
 * packageMode is reassigned, and ONLINE is the only other mode.
 */
package com.bramenia.android.common.configuration;

/**
 * 全局应用配置类.
 */
public final class Config {

    /**
     * 包类型: 测试包、线上包.
     */
    public enum PackageMode {
        /**
         * 测试包.
         */
        TEST,
        /**
         * 线上包.
         */
        ONLINE
    }

    /**
     * 包类型.
     */
    private static PackageMode packageMode = PackageMode.TEST;

    /**
     * 是否为测试包.
     *
     * @return 是否为测试包.
     */
    public static boolean isTest() {
        return packageMode == PackageMode.TEST;
    }

    private static boolean enabled = false;


}
