/*
 * Defines the payload objects that the web page log helper turns into JSON. There are two enums of
 * wire strings, and download failure records that capture either an unsuccessful HTTP response or
 * a thrown exception. The rest are small success, lifecycle, URL, error and business records. Each
 * record extends BaseData and only sets private fields in its constructor, so the field names
 * become the JSON keys. Failure records inherit errorType, and each constructor fills it with its
 * DownloadErrorType string.
 */
package com.vallenix.tutor.live.module.webapp.log;

import android.util.Log;

import com.vallenix.tutor.live.common.data.BaseData;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 课中网页日志数据类
 */
public final class WebAppLogData {

    /**
     * App/Config 下载类型
     */
    public enum DownloadType {
        /**
         * The lowercase string, not the constant name, is what getType hands to callers.
         */
        APP("app"),
        CONFIG("config");

        String type;

        DownloadType(String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * desc is the exact errorType value written into the JSON, "response" or "exception".
     */
    enum DownloadErrorType {
        RESPONSE("response"),
        EXCEPTION("exception");

        private String desc;

        DownloadErrorType(String desc) {
            this.desc = desc;
        }
    }

    /**
     * errorType is package-visible so subclass constructors can set it directly.
     */
    static class BaseDownloadError extends BaseData {
        /**
         * 错误类型，{@link DownloadErrorType}
         */
        String errorType;
    }

    /**
     * 下载 app 时返回不成功
     */
    static class DownloadResponseUnsuccessful extends BaseDownloadError {
        private String url;
        private String target;
        private int code;
        private String body;
        private String errorBody;

        /**
         * string() reads each body fully and consumes its stream, so neither body can be read
         * again after this record is built. An IOException from reading aborts construction and
         * goes to the caller. A null body or errorBody is stored as null.
         */
        DownloadResponseUnsuccessful(String url, String target, Response<ResponseBody> response) throws IOException {
            errorType = DownloadErrorType.RESPONSE.desc;
            this.url = url;
            this.target = target;
            this.code = response.code();
            this.body = response.body() != null ? response.body().string() : null;
            this.errorBody = response.errorBody() != null ? response.errorBody().string() : null;
        }
    }

    static class DownloadException extends BaseDownloadError {
        private String url;
        private String target;
        private String exception;
        private String stacktrace;

        /**
         * A null exception gives an empty exception text, and Log.getStackTraceString also yields
         * an empty string for null, so neither field ends up null.
         */
        DownloadException(String url, String target, Exception e) {
            errorType = DownloadErrorType.EXCEPTION.desc;
            this.url = url;
            this.target = target;
            this.exception = e != null ? e.toString() : "";
            this.stacktrace = Log.getStackTraceString(e);
        }
    }

    /**
     * app 下载成功
     */
    public static class DownloadApp extends BaseData {
        private String appUrl;
        /**
         * 下载结束后 app 是否存在
         */
        private boolean existed;

        public DownloadApp(String appUrl, boolean existed) {
            this.appUrl = appUrl;
            this.existed = existed;
        }
    }

    /**
     * config 下载成功
     */
    public static class DownloadConfig extends BaseData {
        private String configUrl;
        /**
         * 下载结束后 config 文件是否存在
         */
        private boolean existed;

        public DownloadConfig(String configUrl, boolean existed) {
            this.configUrl = configUrl;
            this.existed = existed;
        }
    }

    /**
     * 网页生命周期事件
     */
    static class LifeCircle extends BaseData {
        private String eventName;

        LifeCircle(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * 日志创建成功
     */
    public static class LogCreated extends BaseData {
        private String content;

        public LogCreated(String content) {
            this.content = content;
        }
    }

    public static class LoadUrl extends BaseData {
        private String url;

        public LoadUrl(String url) {
            this.url = url;
        }
    }

    public static class ErrorReason extends BaseData {
        private String errType;
        private String reason;

        public ErrorReason(String errType, String reason) {
            this.errType = errType;
            this.reason = reason;
        }
    }

    public static class Biz extends BaseData {
        private String key;

        public Biz(String key) {
            this.key = key;
        }
    }
}
