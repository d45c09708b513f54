/*
 * Reports web page events in two ways. Instance methods serialize WebAppLogData records to JSON
 * and write them through the injected EventLogger. Static methods build EventEntry records with a
 * server timestamp and post them through LiveEventReporter. setEpisodeAndPage must run before
 * logLifeCycle, or the episode and page sent are 0. The static result and load-period methods do
 * nothing unless the shared logEnabled flag is set, while the two download time methods always
 * post.
 */
package com.vallenix.tutor.live.module.webapp.log;

import com.vallenix.tutor.live.engine.lark.data.EventEntry;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import unnamed.EventLogger;
import unnamed.JsonUtils;
import unnamed.LiveEventReporter;
import unnamed.TimeUtils;
import unnamed.WebAppLoadTimer;

/**
 * 网页日志辅助处理类
 */
public final class WebAppLogHelper {

    /**
     * Process-wide switch shared by every caller; it guards only logDownloadResult and
     * logLoadPeriod.
     */
    public static boolean logEnabled = false;

    /**
     * 分时段统计课中网页加载的时间消耗
     */
    public enum WebAppLoadPeriod {
        APP_BOX_STATE_TO_LOAD("interaction/filePreparedTime"),
        LOAD_TO_JS_READY("interaction/webLoadedTime"),
        JS_READY_TO_READY("interaction/jsReadyToReadyTime"),
        APP_BOX_STATE_TO_READY("interaction/entireLoadTime");

        /**
         * The event name posted when this period is reported.
         */
        private String larkAction;

        WebAppLoadPeriod(String larkAction) {
            this.larkAction = larkAction;
        }
    }

    /**
     * 课中网页文件下载埋点事件
     */
    public enum WebAppDownloadTimeType {
        PREDOWNLOAD_FINISHED("interaction/predownload/finished"),
        PREDOWNLOAD_UNFINISHED("interaction/predownload/unfinished"),
        WEBAPP_DOWNLOAD_FINISHED("interaction/download/webApp/finished"),
        WEBAPP_DOWNLOAD_UNFINISHED("interaction/download/webApp/unfinished"),
        WEBAPP_CONFIG_DOWNLOAD_FINISHED("interaction/download/webAppConfig/finished"),
        WEBAPP_CONFIG_DOWNLOAD_UNFINISHED("interaction/download/webAppConfig/unfinished"),
        WEBAPP_DOWNLOAD_TIME("interaction/download/webApp"),
        WEBAPP_CONFIG_DOWNLOAD_TIME("interaction/download/webAppConfig"),
        WEBAPP_UNZIP_TIME("interaction/unzip/webApp"),
        WEBAPP_CONFIG_UNZIP_TIME("interaction/unzip/webAppConfig");

        public String larkAction;

        WebAppDownloadTimeType(String larkAction) {
            this.larkAction = larkAction;
        }
    }

    public EventLogger logger;
    public int episodeId;
    public int keynotePageIndex;

    public WebAppLogHelper(EventLogger logger) {
        this.logger = logger;
    }

    /**
     * Returns this so calls can chain, e.g. helper.setEpisodeAndPage(5, 2).logLifeCycle("x") logs
     * episodeId 5 and keynotePageIndex 2.
     */
    public final WebAppLogHelper setEpisodeAndPage(int episodeId, int keynotePageIndex) {
        this.episodeId = episodeId;
        this.keynotePageIndex = keynotePageIndex;
        return this;
    }

    /**
     * creator becomes the eventName of a LifeCircle record, logged at warn level under the message
     * "lifeCycle". A null logger makes the call a no-op.
     */
    public final void logLifeCycle(String creator) {
        if (logger == null) {
            return;
        }
        logger.with("episodeId", episodeId)
                .with("keynotePageIndex", keynotePageIndex)
                .with("webAppLog", JsonUtils.toJson(new WebAppLogData.LifeCircle(creator)))
                .warn("lifeCycle");
    }

    /**
     * Building the record reads the response bodies, so an IOException from that read propagates.
     * With a null logger the response is left unread.
     */
    public final void logDownloadUnsuccessful(String url, String target, Response<ResponseBody> response) throws IOException {
        if (logger == null) {
            return;
        }
        logger.with("webAppDownloadLog", JsonUtils.toJson
                (new WebAppLogData.DownloadResponseUnsuccessful(url, target, response)))
                .info("downloadResponseUnsuccessful");
    }

    public final void logDownloadException(String url, String target, Exception e) {
        if (logger == null) {
            return;
        }
        logger.with("webAppDownloadLog", JsonUtils.toJson
                (new WebAppLogData.DownloadException(url, target, e)))
                .info("downloadException");
    }

    /**
     * Two flags pick one of four events. isFinished true picks the webApp download events, false
     * the config ones, and isSuccess picks finished or unfinished. E.g. isSuccess=false,
     * isFinished=true posts WEBAPP_DOWNLOAD_UNFINISHED. pageIndex is sent as the string pageId.
     */
    public static void logDownloadResult(boolean isSuccess, boolean isFinished, int pageIndex) {
        if (!logEnabled) {
            return;
        }
        EventEntry.Builder builder = new EventEntry.Builder();
        builder.setLogLevel(1).setTimestamp(TimeUtils.serverTime())
                .putProperty("pageId", String.valueOf(pageIndex));
        if (isFinished) {
            if (isSuccess) {
                builder.setEventName(WebAppDownloadTimeType.WEBAPP_DOWNLOAD_FINISHED.larkAction);
            } else {
                builder.setEventName(WebAppDownloadTimeType.WEBAPP_DOWNLOAD_UNFINISHED.larkAction);
            }
        } else {
            if (isSuccess) {
                builder.setEventName(WebAppDownloadTimeType.WEBAPP_CONFIG_DOWNLOAD_FINISHED.larkAction);
            } else {
                builder.setEventName(WebAppDownloadTimeType.WEBAPP_CONFIG_DOWNLOAD_UNFINISHED.larkAction);
            }
        }
        LiveEventReporter.postEntry(builder.build());
    }

    /**
     * appId and appVersion are converted to strings, while timeCost and appSizeM pass through
     * exactly as given, so their units and format are the caller's.
     */
    public static void logDownloadTime(WebAppDownloadTimeType type, String timeCost, int appId, int appVersion, String appSizeM) {
        EventEntry.Builder builder = new EventEntry.Builder();
        builder.setEventName(type.larkAction).setLogLevel(1).setTimestamp(TimeUtils.serverTime())
                .putProperty("time", timeCost)
                .putProperty("size", appSizeM)
                .putProperty("webAppId", String.valueOf(appId))
                .putProperty("webAppVersion", String.valueOf(appVersion));
        LiveEventReporter.postEntry(builder.build());
    }
    /**
     * Same shape as logDownloadTime without app id and version; configId is sent as webConfigId.
     */
    public static void logConfigDownloadTime(WebAppDownloadTimeType type, String timeCost, String configId, String appSizeM) {
        EventEntry.Builder builder = new EventEntry.Builder();
        builder.setEventName(type.larkAction).setLogLevel(1).setTimestamp(TimeUtils.serverTime())
                .putProperty("time", timeCost)
                .putProperty("webConfigId", configId)
                .putProperty("size", appSizeM);
        LiveEventReporter.postEntry(builder.build());
    }

    public static void logLoadPeriod(WebAppLoadPeriod period, int pageIndex) {
        if (!logEnabled) {
            return;
        }
        // The period is stopped first so the cost read next runs up to this call. The reported
        // value depends on when WebAppLoadTimer started that period.
        WebAppLoadTimer.stopPeriod(period);
        String periodTimeCost = WebAppLoadTimer.getPeriodTimeCost(period);
        EventEntry.Builder builder = new EventEntry.Builder();
        builder.setEventName(period.larkAction)
            .setLogLevel(1)
            .setTimestamp(TimeUtils.serverTime())
            .putProperty("time", periodTimeCost)
            .putProperty("pageId", String.valueOf(pageIndex));
        LiveEventReporter.postEntry(builder.build());
    }
}
