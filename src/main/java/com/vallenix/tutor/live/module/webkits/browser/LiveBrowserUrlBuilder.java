/*
 * Builds a page URL. toString formats the path into a debug or release template chosen from the
 * live config, then appends episode, team and device id parameters and an optional extra query.
 * The debug flag is read on every toString call, not at construction.
 */
package com.vallenix.tutor.live.module.webkits.browser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceIds;

/**
 * 页面地址辅助构造类
 */
public final class LiveBrowserUrlBuilder {
    // debug时使用测试地址
    private String releaseUrlTemplate = "https://m.live-courses.example/live/%s?";
    private String debugUrlTemplate = "https://m.live-courses-test.example/live/%s?";

    private final String basePath;
    private final String extraQuery;

    /**
     * 一些公共的参数
     */
    private Map<String, String> params = new HashMap<String, String>();

    public LiveBrowserUrlBuilder(String path, String query, int episodeId, int teamId) {
        // A null path becomes empty, so the format inserts nothing rather than "null".
        this.basePath = path == null ? "" : path;
        this.extraQuery = query;

        params.put("_episodeId", String.valueOf(episodeId));
        params.put("_teamId", String.valueOf(teamId));
        params.put("_deviceId", String.valueOf(DeviceIds.deviceId));
    }

    public enum InnerUrlPath {
        SIGN_IN("sign-in"),
        FULL_ATTENDANCE("full-attendance"),
        EXERCISE_RESULT("exercise-result"),
        COIN_TOAST("coin-toast");

        private String path;

        InnerUrlPath(String path) {
            this.path = path;
        }

        @NonNull
        public final String getPath() {
            return path;
        }
    }

    @Override
    public final String toString() {
        // Both templates end with "?", so the first parameter needs no separator.
        StringBuilder sb = new StringBuilder(String.format(LiveAndroid.getConfig().isDebug() ? debugUrlTemplate :
                releaseUrlTemplate, basePath));
        String seperator = "";

        // HashMap iteration order is unspecified, so parameter order can vary. E.g. episodeId 12
        // and teamId 3 may give "_teamId=3&_episodeId=12&_deviceId=…". Values are appended without
        // URL encoding.
        for (Map.Entry<String, String> item : params.entrySet()) {
            sb.append(seperator).append(item.getKey()).append("=").append(item.getValue());
            seperator = "&";
        }

        // extraQuery is appended verbatim after "&"; null or empty adds nothing.
        if (!TextUtils.isEmpty(extraQuery)) {
            sb.append("&").append(extraQuery);
        }

        return sb.toString();
    }
}
