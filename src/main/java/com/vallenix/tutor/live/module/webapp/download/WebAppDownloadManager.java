/*
 * Schedules and runs downloads of a web app zip, plus an optional config zip, into a save
 * directory. Callers register TaskGroups under one of three priorities. Each add or remove rescans
 * the lists in UI, NORMAL, BACKGROUND order and starts a DownloadTask for the first ready group
 * that heads its list. Tasks run one at a time on a single-thread executor and fetch files through
 * WebAppApi. They report success, failure and throttled progress to the listener that the group's
 * params supply. When the most recently started task finishes, it triggers another rescan, so the
 * remaining groups keep being served.
 */
package com.vallenix.tutor.live.module.webapp.download;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.EventLogger;
import unnamed.EventLoggerFactory;
import unnamed.IoUtils;
import unnamed.Logger2;
import unnamed.ProgressListener;
import unnamed.ProgressResponseBody;
import unnamed.StrUtils;
import unnamed.ThrottledProgressListener;
import unnamed.WebAppLoadTimer;

public final class WebAppDownloadManager {
    /**
     * Groups per priority, with index 0 as the head that reScheduleTask tests. Guarded by the
     * class monitor, which the synchronized static methods and reScheduleTask all hold.
     */
    private static final Map<PRIORITY, List<TaskGroup>> taskGroups = new HashMap<>();
    private static WebAppApi webAppApi = new WebAppApi();
    /**
     * The most recently started task. Only this task rescans on completion, so an older task that
     * finishes later does not trigger another scan.
     */
    private static DownloadTask currentTask;
    private static EventLogger logger = EventLoggerFactory.create("WebAppDownloadManager");
    /**
     * queue, only one task at once
     */
    private static final Executor executor = Executors.newFixedThreadPool(1);

    /**
     * Removes the group if present and rescans either way. It does not cancel a task already
     * started for that group.
     */
    public static synchronized void removeTaskGroup(@NonNull TaskGroup taskGroup) {
        Logger2.info("removeTaskGroup");
        List<TaskGroup> list = taskGroups.get(taskGroup.priority);
        if (list != null && list.contains(taskGroup)) {
            list.remove(taskGroup);
        }
        reScheduleTask();
    }

    public static synchronized void addTaskGroup(@NonNull TaskGroup taskGroup) {
        Logger2.info("addTaskGroup");
        List<TaskGroup> list = taskGroups.get(taskGroup.priority);
        if (list == null) {
            list = new ArrayList<>();
            taskGroups.put(taskGroup.priority, list);
        }
        // UI priority holds at most one group. A different group replaces whatever was there,
        // while re-adding the current one changes nothing but the rescan.
        if (PRIORITY.UI == taskGroup.priority) {
            if (!list.contains(taskGroup)) {
                list.clear();
                list.add(taskGroup);
            }
        } else {
            // Other priorities behave like a stack: the group moves to the front whether it is new
            // or already listed, so adding B to [A, B] gives [B, A].
            if (list.contains(taskGroup)) {
                list.remove(taskGroup);
            }
            list.add(0, taskGroup);
        }
        // Every add rescans even while a task runs. A newly started task then waits on the
        // executor behind the running one.
        reScheduleTask();
    }

    /**
     * Starts at most one group. For each priority, highest first, only the head is tested, so a
     * ready group behind an unready head is passed over. For example, NORMAL [X not ready, Y
     * ready] falls through to BACKGROUND.
     */
    private static void reScheduleTask() {
        // Uses the same monitor as the synchronized static methods, so calls from them re-enter,
        // and calls from onPostExecute are serialized with add and remove.
        synchronized (WebAppDownloadManager.class) {
            Logger2.info("reScheduleTask");
            PRIORITY[] priorities = new PRIORITY[]{PRIORITY.UI, PRIORITY.NORMAL, PRIORITY.BACKGROUND};
            TaskGroup taskGroupToStart = null;
            for (PRIORITY priority : priorities) {
                List<TaskGroup> list = taskGroups.get(priority);
                if (list == null || list.isEmpty() || !list.get(0).isReady()) {
                    continue;
                }
                taskGroupToStart = list.get(0);
                break;
            }

            if (taskGroupToStart == null) {
                Logger2.info("noTaskToStart");
                return;
            }

            DownloadParams params = taskGroupToStart.createParams();
            // A group may yield null params; then nothing starts and currentTask keeps its
            // previous value.
            if (params == null) {
                return;
            }
            // Replacing currentTask here means a task already running will not rescan when it
            // ends; the new task takes over that role.
            currentTask = new DownloadTask();
            Logger2.info("start");
            currentTask.executeOnExecutor(executor, params);
        }
    }

    public enum PRIORITY {
        BACKGROUND,
        NORMAL,
        UI // only one task group of this priority is kept at a time
    }

    /**
     * A source of downloads at one priority. isReady is asked of list heads, and createParams only
     * of the head that was chosen. contains and remove on the lists compare groups with their
     * equals method.
     */
    public static abstract class TaskGroup {
        private PRIORITY priority;

        protected TaskGroup(PRIORITY priority) {
            this.priority = priority;
        }

        protected abstract DownloadParams createParams();

        /**
         * check whether this task is ready to start
         */
        protected abstract boolean isReady();
    }

    public interface DownloadParams {
        /**
         * get the webapp info to download
         */
        WebAppInfo getWebAppInfo();

        /**
         * get the directory to save the zip files in
         */
        String getSaveDir();

        /**
         * maybe null
         */
        DownloadListener2 getListener();
    }

    /**
     * download task
     */
    static final class DownloadTask extends AsyncTask<DownloadParams, Long, Boolean> {
        /**
         * The failure handed to the listener. It starts as unknown and is overwritten by whichever
         * error download catches.
         */
        private Error lastError = new Error(LiveAndroid.ErrorType.unknown, "unknown");
        private WebAppLogHelper logHelper = new WebAppLogHelper(logger);
        /**
         * One timer serves the app zip and then the config zip, started and stopped around each
         * download in turn.
         */
        private WebAppLoadTimer.PeriodTimer timer = new WebAppLoadTimer.PeriodTimer();

        @Override
        protected Boolean doInBackground(DownloadParams... paramses) {
            return download(paramses);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the UI thread after doInBackground. The listener may be null, so each call
            // is guarded.
            if (success) {
                if (params.getListener() != null) {
                    params.getListener().onSuccess(webAppInfo);
                }
            } else {
                // A taskCancelled error raised by checkCancelled ends the task silently, as the
                // listener contract states.
                if (lastError.errorType != LiveAndroid.ErrorType.taskCancelled && params.getListener() != null) {
                    params.getListener().onFailure(webAppInfo, lastError.errorType);
                }
            }
            // Only the latest task continues the queue. The rescan sees the lists unchanged by
            // this task, so a group stays eligible until it is removed or reports not ready.
            if (currentTask == this) {
                reScheduleTask();
            }
        }

        private DownloadParams params;
        private WebAppInfo webAppInfo;
        private String saveDir;

        /**
         * Fetches the app zip, then the config zip when a config URL is set, skipping each whose
         * file already exists under saveDir. Every failure is caught here, returns false and
         * leaves lastError set for onPostExecute.
         */
        private Boolean download(DownloadParams... params) {
            try {
                if (params == null) {
                    throw new Error(LiveAndroid.ErrorType.fileOpsError, "paramsEmpty");
                }
                this.params = params[0];
                this.webAppInfo = this.params.getWebAppInfo();
                this.saveDir = this.params.getSaveDir();
                if (webAppInfo == null) {
                    throw new Error(LiveAndroid.ErrorType.fileOpsError, "getWebAppInfoNull");
                }
                logger.warn("derived/webAppDownloadStart", "info", webAppInfo.toString());
                // Cancellation is checked here and again before each response body is written, not
                // during the byte copy.
                checkCancelled();

                String appFilePath = WebAppInfo.getAppZipFilePath(webAppInfo, saveDir);
                // An existing zip counts as done, so only missing files are fetched and timed.
                if (!WebAppInfo.checkWebAppFileExists(appFilePath)) {
                    // download zip
                    timer.start();
                    // The request goes to the URL that getDownloadUrl builds, while the file is
                    // named from the plain app URL passed as target.
                    downloadFile(WebAppInfo.getDownloadUrl(webAppInfo.getAppUrl()), webAppInfo.getAppUrl());
                    // end timer and calculate time interval
                    timer.stop();
                    // zip download success log
                    WebAppLogHelper.logDownloadTime(WebAppLogHelper.WebAppDownloadTimeType.WEBAPP_DOWNLOAD_TIME, timer.getTimeCost(), webAppInfo.getAppId(), webAppInfo.getAppVersion(), WebAppLoadTimer.getZipSize(appFilePath));
                }

                // With no config URL, only the app zip is needed.
                if (!StrUtils.isEmpty(webAppInfo.getAppConfigUrl())) {
                    // download config zip if it exists
                    String configZipFilePath = WebAppInfo.getConfigZipFilePath(webAppInfo, saveDir);
                    if (!WebAppInfo.checkWebAppFileExists(configZipFilePath)) {
                        // start timer
                        timer.start();
                        downloadFile(WebAppInfo.getDownloadUrl(webAppInfo.getAppConfigUrl()), webAppInfo.getAppConfigUrl());
                        // end timer and calculate time interval
                        timer.stop();
                        // config zip download success log
                        WebAppLogHelper.logConfigDownloadTime(WebAppLogHelper.WebAppDownloadTimeType.WEBAPP_CONFIG_DOWNLOAD_TIME, timer.getTimeCost(), webAppInfo.getAppConfigId() == null ? "" : webAppInfo.getAppConfigId(), WebAppLoadTimer.getZipSize(configZipFilePath));
                    }
                }
            } catch (Error e) {
                Logger2.info(String.format("error: %s : %s", e.errorType, e.errorMsg));
                logger.info("WebAppDownloadTask-error", "errorType", e.errorType, "errorMsg", e.errorMsg);
                lastError = e;
                return false;
            } catch (Throwable e) {
                Logger2.errorWithThrowable("error", e);
                logger.info("WebAppDownloadTask-throwable", "message", e.getMessage(), "stacktrace", Log.getStackTraceString(e));
                lastError = new Error(LiveAndroid.ErrorType.unknown, e.getMessage() == null ? "unknown" : e.getMessage());
                return false;
            }
            return true;
        }

        /**
         * Throws taskCancelled once cancel has been requested. Callers place it before work that
         * should not begin.
         */
        private void checkCancelled() throws Error {
            if (isCancelled()) {
                throw new Error(LiveAndroid.ErrorType.taskCancelled, "cancelled");
            }
        }

        /**
         * Forwards progress to the optional listener on the download thread, throttled with a step
         * of 50 * 1024 = 51200 bytes.
         */
        private final ProgressListener progressListener = new ThrottledProgressListener(50 * 1024) {
            @Override
            @WorkerThread
            public final void onThrottledProgress(long bytesRead, long contentLength, boolean done) {
                if (params.getListener() != null) {
                    params.getListener().onProgress(bytesRead, contentLength, done);
                }
            }
        };

        /**
         * Executes the call synchronously on the task's background thread. A non-successful
         * response or a missing body becomes networkError.
         */
        private void downloadFile(String url, String target) throws Error{
            try {
                Call<ResponseBody> call = webAppApi.newDownloadCall(url);
                Response<ResponseBody> res = call.execute();
                if (res.isSuccessful() && res.body() != null) {
                    processResponse(target, res.body());
                } else {
                    logHelper.logDownloadUnsuccessful(url, target, res);
                    throw new Error(LiveAndroid.ErrorType.networkError, "response not successful");
                }
            } catch (Error e) {
                // Errors from processResponse, such as fileOpsError or taskCancelled, keep their
                // own type instead of becoming networkError.
                throw e;
            } catch (Exception e) {
                // Any other exception, for example an IOException from execute, is logged and
                // reported as networkError with its message.
                logHelper.logDownloadException(url, target, e);
                throw new Error(LiveAndroid.ErrorType.networkError, e.getMessage());
            }
        }

        private void processResponse(String target, ResponseBody body) throws Exception {
            checkCancelled();

            File file = new File(WebAppInfo.getFilePath(saveDir, target));
            BufferedSink sink = null;
            try {
                // Wrapping the body lets progressListener observe bytes as writeAll pulls them
                // from the source.
                ResponseBody wrappedBody = new ProgressResponseBody(body, progressListener);
                sink = Okio.buffer(Okio.sink(file));
                sink.writeAll(wrappedBody.source());
                sink.flush();
                sink.close();
            } catch (IOException e) {
                // Removes the partly written file so no truncated zip remains at the target path.
                file.delete();
                logger.info("processResponse", "ioException", e, "target", target);
                throw new Error(LiveAndroid.ErrorType.fileOpsError, e.getMessage());
            } finally {
                // Closes the sink quietly for the failure paths, and always closes the response
                // body to release the connection.
                IoUtils.closeQuietly(sink);
                body.close();
            }
        }
    }

    /**
     * Checked exception carrying an ErrorType for the listener. Inside this class its name hides
     * java.lang.Error.
     */
    static class Error extends Exception {
        private LiveAndroid.ErrorType errorType;
        private String errorMsg;

        private Error(LiveAndroid.ErrorType errorType, String errorMsg) {
            super(errorMsg);
            this.errorType = errorType;
            this.errorMsg = errorMsg;
        }
    }

    public interface DownloadListener2 {
        /**
         * onSuccess, always call on UI thread
         */
        void onSuccess(WebAppInfo webAppInfo);

        /**
         * called on UI thread; if the download is canceled, onFailure will not be called
         */
        void onFailure(WebAppInfo webAppInfo, LiveAndroid.ErrorType errorType);

        /**
         * onProgress, call on non-UI thread, throttled by 50KB at least
         */
        void onProgress(long byteSent, long length, boolean done);
    }
}
