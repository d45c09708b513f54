/*
 * Downloads keynote PDF files one at a time and converts each one once it is on disk. Callers
 * register TaskGroups by priority through addTaskGroup and removeTaskGroup; both reset the CDN
 * helper under the class lock and call reScheduleTask. reScheduleTask starts a DownloadTask on a
 * single-thread executor for the head group of the first priority list (UI, then NORMAL, then
 * BACKGROUND) whose head is ready. The task fetches the server URL templates once into a static
 * cache and tries them in order, or falls back to a CDN URL when there are none. It writes to a
 * .tmp file, checks the MD5 when resource info exists, renames the file and converts it. When a
 * task finishes while it is still the running task, onPostExecute reports to the listener and
 * schedules the next group.
 */
package com.vallenix.tutor.live.module.keynote.download;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.vallenix.tutor.live.LiveAndroid.ErrorType;
import com.vallenix.tutor.live.frog.TStat.Code;
import com.vallenix.tutor.live.helper.CDNHelper;
import com.vallenix.tutor.live.network.api.KeynoteApi;
import com.vallenix.tutor.live.network.api.KeynoteApi.ResourceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ConanKidUrlFactory;
import unnamed.EventLogger;
import unnamed.FileUtils;
import unnamed.KeynoteEvent;
import unnamed.Logger2;
import unnamed.PdfPageConverter;
import unnamed.ProgressListener;
import unnamed.ProgressResponseBody;
import unnamed.Resettable;
import unnamed.ThrottledProgressListener;
import unnamed.NetworkUtils;
import unnamed.Md5Utils;
import android.text.TextUtils;
import unnamed.EventLoggerFactory;

public final class KeynoteDownloadManager {
    /**
     * Task most recently started by reScheduleTask; a finishing task triggers the next schedule
     * only if it is still this one.
     */
    private static DownloadTask runningTask;
    /**
     * Server URL templates shared by all tasks, fetched on the first download only. A failed or
     * empty fetch stores an empty list, so the value never returns to null, it is never fetched
     * again, and later downloads go straight to the CDN.
     */
    private static volatile List<String> downloadUrls;
    /**
     * One list per priority; reScheduleTask looks only at index 0 of each list. Reads and writes
     * happen under the class lock.
     */
    private static final Map<PRIORITY, List<TaskGroup>> taskGroups = new HashMap();
    private static KeynoteApi keynoteApi = new KeynoteApi();
    private static EventLogger logger = EventLoggerFactory.getLogger("keynoteManager");
    /**
     * A single worker thread, so started tasks run one after another and never overlap.
     */
    private static final Executor executor = Executors.newFixedThreadPool(1);
    /**
     * Reset each time a group is added or removed.
     */
    private static Resettable cdnHelper = new CDNHelper();

    /**
     * One AsyncTask run per resource: download runs on the executor thread and onPostExecute runs
     * on the main thread. The fields hold the state of that single run.
     */
    static final class DownloadTask extends AsyncTask {
        private String currentUrl;
        /**
         * Replaced in download's catch clauses; onPostExecute reads it only after a false result.
         */
        private Error error;
        /**
         * Resource ids whose MD5 check failed in this task; a later check of the same id logs
         * under the BackOrigin event names instead.
         */
        private Set<String> failedIds;
        private final ProgressListener progressListener;
        private String resId;
        private String targetPath;
        private TaskParams params;

        private DownloadTask() {
            this.error = new Error(ErrorType.unknown, "unknown");
            this.failedIds = new HashSet();
            // Called on the worker thread during writeAndVerifyFile, so onProgress never runs on
            // the main thread; params is already set by then.
            this.progressListener = new ThrottledProgressListener(51200L) {
                @Override
                @WorkerThread
                public final void onThrottledProgress(long bytesRead, long contentLength, boolean done) {
                    Log.e("DownloadProgress", String.valueOf(bytesRead) + "\\" + contentLength);
                    if (DownloadTask.this.params.getListener() != null) {
                        DownloadTask.this.params.getListener().onProgress(bytesRead);
                    }
                }
            };
        }

        /**
         * Constructor used by reScheduleTask; the byte argument is ignored.
         */
        DownloadTask(byte b) {
            this();
        }

        @Override
        protected final Object doInBackground(Object[] taskParams) {
            // Receives the one-element TaskParams array passed to executeOnExecutor.
            return download((TaskParams[]) taskParams);
        }

        @Override
        protected final void onPostExecute(Object success) {
            // download always returns a non-null Boolean, so this cast and unboxing hold.
            if (((Boolean) success).booleanValue()) {
                if (this.params.getListener() != null) {
                    DownloadListener2 listener = this.params.getListener();
                    listener.onComplete(this.resId, this.params.getTargetPath(this.resId));
                }
            } else if (this.error.errorType != ErrorType.taskCancelled && this.params.getListener() != null) {
                DownloadListener2 listener2 = this.params.getListener();
                this.params.getTargetPath(this.resId);
                ErrorType errorType = this.error.errorType;
                listener2.onError();
            }
            // A task that was replaced by a newer start ends without scheduling another round.
            if (KeynoteDownloadManager.runningTask == this) {
                KeynoteDownloadManager.reScheduleTask();
            }
        }

        private String getCurrentResId() {
            return this.resId;
        }

        /**
         * Returns true when the resource is on disk and converted, or false with error set. Error
         * keeps its own type, and any other throwable becomes unknown with its message. A null
         * array is reported as fileOpsError, while an empty array fails at index 0 and lands in
         * the Throwable branch.
         */
        private Boolean download(TaskParams... taskParams) {
            try {
                if (taskParams == null) {
                    throw new Error(ErrorType.fileOpsError, "paramsEmpty");
                }
                this.params = taskParams[0];
                this.resId = this.params.getResId();
                this.targetPath = this.params.getTargetPath(this.resId);
                if (this.targetPath == null) {
                    throw new Error(ErrorType.fileOpsError, "getDownloadTargetNull");
                }
                KeynoteDownloadManager.logger.warn("derived/pdfDownloadStart", "resId", this.resId);
                // Blocking call, run on the worker thread; only the first task reaches it.
                if (KeynoteDownloadManager.downloadUrls == null) {
                    Call<List<String>> callKeynoteDownloadUrls = KeynoteDownloadManager.keynoteApi.dataService.getKeynoteDownloadUrls();
                    try {
                        Response<List<String>> response = callKeynoteDownloadUrls.execute();
                        if (response == null || response.body() == null || response.body().isEmpty()) {
                            KeynoteDownloadManager.downloadUrls = new ArrayList<>();
                        } else {
                            KeynoteDownloadManager.downloadUrls = response.body();
                        }
                    } catch (IOException e) {
                        Logger2.error(e.toString());
                        KeynoteDownloadManager.downloadUrls = new ArrayList<>();
                    }
                }
                // downloadUrls is non-null after the block above, so only an empty list leads to
                // the CDN.
                if (KeynoteDownloadManager.downloadUrls == null || KeynoteDownloadManager.downloadUrls.isEmpty()) {
                    downloadFromCdn(getCurrentResId());
                } else {
                    // Iterates over a copy of the shared list.
                    ArrayList arrayList = new ArrayList(KeynoteDownloadManager.downloadUrls);
                    downloadFromServerUrls(getCurrentResId(), arrayList);
                }
                return Boolean.valueOf(true);
            } catch (Error e) {
                Logger2.info(String.format("error: %s : %s", new Object[]{e.errorType, e.errorMsg}));
                this.error = e;
                return Boolean.valueOf(false);
            } catch (Throwable t) {
                Logger2.errorWithThrowable("error", t);
                this.error = new Error(ErrorType.unknown, t.getMessage() == null ? "unknown" : t.getMessage());
                return Boolean.valueOf(false);
            }
        }

        /**
         * Skips everything when checkLocalFile reports the file usable, and tries the templates in
         * order until one succeeds. Null and empty entries are skipped, and network or HTTP
         * failures move on to the next entry until the last index. Errors thrown by
         * writeAndVerifyFile, such as an MD5 mismatch, are not IOExceptions, so they end the task
         * at once without trying the remaining URLs. Example: with templates ["a/%d/%s", ""], a
         * failure at index 0 skips the empty entry and ends at the final throw.
         */
        private void downloadFromServerUrls(String resId, List<String> serverUrls) throws Error {
            if (!checkLocalFile(resId)) {
                if (serverUrls.isEmpty()) {
                    downloadFromCdn(resId);
                    return;
                }
                KeynoteDownloadManager.logger.warn("derived/startDownloadOSS", "resId", resId);
                int size = serverUrls.size();
                int i = 0;
                while (i < size) {
                    this.currentUrl = serverUrls.get(i);
                    if (this.currentUrl != null) {
                        if (!this.currentUrl.isEmpty()) {
                            // %d is replaced by the episode id, %s by the resource id
                            this.currentUrl = this.currentUrl.replace("%d", String.valueOf(this.params.getEpisodeId())).replace("%s", resId);
                            if (this.params.isLogEnabled()) {
                                KeynoteEvent.postText(resId, this.currentUrl);
                            }
                            try {
                                Response<ResponseBody> response = KeynoteDownloadManager.keynoteApi.downloadKeynote(this.currentUrl).execute();
                                if (!response.isSuccessful() || response.body() == null) {
                                    // The code is only logged: a 2xx status with no body logs
                                    // CONTENT_ERROR, status 0 without a network logs
                                    // NO_NETWORK_ERROR, status 0 with a network logs
                                    // TIMEOUT_ERROR, and anything else logs the HTTP status.
                                    int code = response.code();
                                    if (response.isSuccessful()) {
                                        code = Code.CONTENT_ERROR.getCode();
                                    } else if (response.code() == 0 && !NetworkUtils.isNetworkAvailable()) {
                                        code = Code.NO_NETWORK_ERROR.getCode();
                                    } else if (response.code() == 0) {
                                        code = Code.TIMEOUT_ERROR.getCode();
                                    }
                                    if (this.params.isLogEnabled()) {
                                        KeynoteEvent.postCountedText(resId, this.currentUrl, code);
                                    }
                                    // On any earlier index the loop moves on to the next template.
                                    if (i == size - 1) {
                                        throw new Error(ErrorType.networkError, "unable to download keynote with server provided urls");
                                    }
                                } else {
                                    writeAndVerifyFile(resId, this.currentUrl, this.targetPath, response.body());
                                    return;
                                }
                            } catch (IOException e) {
                                if (i == size - 1) {
                                    throw new Error(ErrorType.networkError, e.toString());
                                }
                            }
                        }
                    }
                    i++;
                }
                throw new Error(ErrorType.networkError, "unable to download keynote with server provided urls");
            }
        }

        private void downloadFromCdn(String resId) throws Error {
            // Checked before the local check and before the request.
            throwIfCancelled();
            if (!checkLocalFile(resId)) {
                KeynoteDownloadManager.logger.warn("derived/startDownloadCDN", "resId", resId, "useCdn", Boolean.valueOf(false));
                this.currentUrl = getDownloadUrl(resId);
                if (this.params.isLogEnabled()) {
                    KeynoteEvent.postText(resId, this.currentUrl);
                }
                try {
                    Response<ResponseBody> response = KeynoteDownloadManager.keynoteApi.downloadKeynote(this.currentUrl).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            code = Code.CONTENT_ERROR.getCode();
                        } else if (response.code() == 0 && !NetworkUtils.isNetworkAvailable()) {
                            code = Code.NO_NETWORK_ERROR.getCode();
                        } else if (response.code() == 0) {
                            code = Code.TIMEOUT_ERROR.getCode();
                        }
                        if (this.params.isLogEnabled()) {
                            KeynoteEvent.postCountedText(resId, this.currentUrl, code);
                        }
                        // Unlike the server path, a single CDN failure ends the task with the
                        // response message.
                        throw new Error(ErrorType.networkError, response.message());
                    }
                    writeAndVerifyFile(resId, this.currentUrl, this.targetPath, response.body());
                } catch (IOException e) {
                    throw new Error(ErrorType.networkError, e.getMessage());
                }
            }
        }

        /**
         * Returns true when no download is needed. If the file exists and either has no resource
         * info or its MD5 matches, it is converted and the method returns true. Otherwise, if the
         * converter already has a cache for the path, it returns true without touching the file.
         * In every other case the file is deleted and false is returned. A failed conversion
         * throws.
         */
        private boolean checkLocalFile(String resId) throws Error {
            ResourceInfo resourceInfo = this.params.getResourceInfo(resId);
            boolean exist = FileUtils.exists(this.targetPath);
            boolean verified = true;
            if (exist && resourceInfo != null) {
                verified = TextUtils.equals(Md5Utils.fileMd5(new File(this.targetPath)), resourceInfo.md5);
            }
            if (exist && verified) {
                Logger2.info("exist:" + this.targetPath);
                convertFile(this.targetPath);
            } else if (!PdfPageConverter.hasCache(this.targetPath)) {
                FileUtils.delete(this.targetPath);
                return false;
            } else {
                Logger2.info("converted:" + this.targetPath);
            }
            return true;
        }

        private String getDownloadUrl(String resId) {
            // Built by the params' CDN builder from the resource id alone.
            return this.params.getCdnUrlBuilder().build(resId);
        }

        /**
         * Streams the body through the progress wrapper into originPath plus ".tmp", closing the
         * sink and then the body even on failure. A write failure logs WRITE_FILE_ERROR and
         * becomes fileOpsError. The file is then accepted, or checked against the expected MD5
         * before it is moved into place.
         */
        private void writeAndVerifyFile(String resId, String url, String originPath, ResponseBody body) throws Error {
            throwIfCancelled();
            File tmpFile = new File(originPath + ".tmp");
            try {
                // The mkdirs result is not checked; a missing directory surfaces as an IOException
                // when the sink opens.
                tmpFile.getParentFile().mkdirs();
                ResponseBody progressBody = new ProgressResponseBody(body, this.progressListener);
                try {
                    BufferedSink bufferedSink = Okio.buffer(Okio.sink(tmpFile));
                    try {
                        bufferedSink.writeAll(progressBody.source());
                        bufferedSink.flush();
                    } finally {
                        bufferedSink.close();
                    }
                } finally {
                    body.close();
                }
            } catch (IOException e) {
                if (this.params.isLogEnabled()) {
                    KeynoteEvent.postCountedText(resId, url, Code.WRITE_FILE_ERROR.getCode());
                }
                throw new Error(ErrorType.fileOpsError, e.getMessage());
            }
            int episodeId = this.params.getEpisodeId();
            KeynoteDownloadManager.logger.warn("derived/pdfDownloadSucceed", "resId", resId);
            ResourceInfo verifyInfo = this.params.getResourceInfo(resId);
            // Without resource info there is no MD5 to compare, so the download is accepted as it
            // is.
            if (verifyInfo == null) {
                moveAndConvertFile(tmpFile.getAbsolutePath(), originPath);
                return;
            }
            String md5 = Md5Utils.fileMd5(tmpFile);
            if (TextUtils.equals(md5, verifyInfo.md5)) {
                if (this.failedIds.contains(resId)) {
                    KeynoteDownloadManager.logger.warn("derived/pdfBackOriginValidateSucceed", "resId", resId);
                } else {
                    KeynoteDownloadManager.logger.warn("derived/pdfOriginValidateSucceed", "resId", resId);
                }
                // Clears the failure mark so a later failure of this id counts as a first failure
                // again.
                this.failedIds.remove(resId);
                moveAndConvertFile(tmpFile.getAbsolutePath(), originPath);
                return;
            }
            if (this.params.isLogEnabled()) {
                KeynoteEvent.postCountedText(resId, url, Code.CONTENT_ERROR.getCode());
            }
            // A mismatched .tmp file is left on disk; only its length and MD5 are logged.
            long lenth = tmpFile.length();
            if (this.failedIds.contains(resId)) {
                KeynoteDownloadManager.logger.info("derived/pdfBackOriginValidateFailed", Integer.valueOf(episodeId), "resId", resId, "wrongMd5", md5, "length", Long.valueOf(lenth));
            } else {
                KeynoteDownloadManager.logger.info("derived/pdfOriginValidateFailed", Integer.valueOf(episodeId), "resId", resId, "wrongMd5", md5, "length", Long.valueOf(lenth));
                this.failedIds.add(resId);
            }
            throw new Error(ErrorType.fileVerifyError, "pdfMd5VerifyFail");
        }

        /**
         * Renames the .tmp file onto the target. A failed rename logs RENAME_FILE_ERROR and throws
         * fileOpsError. SUCCESS is logged before conversion, so a conversion that fails afterwards
         * still follows a logged SUCCESS.
         */
        private void moveAndConvertFile(String originPath, String destinationPath) throws Error {
            if (!FileUtils.rename(originPath, destinationPath)) {
                if (this.params.isLogEnabled()) {
                    KeynoteEvent.postCountedText(this.resId, this.currentUrl, Code.RENAME_FILE_ERROR.getCode());
                }
                throw new Error(ErrorType.fileOpsError, "renameFileFail:" + String.valueOf(originPath));
            }
            if (this.params.isLogEnabled()) {
                KeynoteEvent.postCountedText(this.resId, this.currentUrl, Code.SUCCESS.getCode());
            }
            convertFile(destinationPath);
        }

        private void convertFile(String path) throws Error {
            throwIfCancelled();
            // A false result from the converter becomes fileOpsError.
            if (!PdfPageConverter.convertPdf(path)) {
                throw new Error(ErrorType.fileOpsError, "convertFileFail:" + String.valueOf(path));
            }
        }

        /**
         * Uses AsyncTask's cancel flag. It is checked before a CDN request, before writing a body
         * and before each conversion, not between server URL attempts.
         */
        private void throwIfCancelled() throws Error {
            if (isCancelled()) {
                throw new Error(ErrorType.taskCancelled, "cancelled");
            }
        }
    }

    /**
     * Inside this class, Error means this checked exception and not java.lang.Error; errorType
     * decides whether onPostExecute reports the failure.
     */
    static class Error extends Exception {
        private ErrorType errorType;
        private String errorMsg;

        private Error(ErrorType errorType, String errorMsg) {
            super(errorMsg);
            this.errorType = errorType;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * onComplete and onError run on the main thread from onPostExecute; onProgress runs on the
     * worker thread.
     */
    public interface DownloadListener2 {
        void onComplete(String resId, String targetPath);

        void onError();

        void onProgress(long bytesRead);
    }

    /**
     * reScheduleTask checks UI, then NORMAL, then BACKGROUND, regardless of the order declared
     * here.
     */
    public enum PRIORITY {
        BACKGROUND,
        NORMAL,
        UI
    }

    /**
     * Supplies one download. A null target path fails the task, and a null resource info skips the
     * MD5 check.
     */
    public interface TaskParams {
        ConanKidUrlFactory.UrlBuilder getCdnUrlBuilder();

        int getEpisodeId();

        DownloadListener2 getListener();

        ResourceInfo getResourceInfo(String resId);

        String getResId();

        String getTargetPath(String resId);

        boolean isLogEnabled();
    }

    /**
     * A group is a candidate only while it heads its priority list and isReady returns true; a
     * null from createParams starts nothing. The priority is fixed at construction and selects the
     * list.
     */
    public static abstract class TaskGroup {
        private PRIORITY priority;

        protected abstract TaskParams createParams();

        protected abstract int getEpisodeId();

        protected abstract boolean isReady();

        protected TaskGroup(PRIORITY priority) {
            this.priority = priority;
        }
    }

    /**
     * Only each list's head is checked, so an unready head blocks its whole priority even when
     * later groups are ready. A started group stays in its list, so a later call can start it
     * again with fresh params from createParams.
     */
    private static void reScheduleTask() {
        synchronized (KeynoteDownloadManager.class) {
            Logger2.info("reScheduleTask");
            // take the first ready group, highest priority first
            TaskGroup groupToRun = null;
            for (PRIORITY priority : new PRIORITY[]{PRIORITY.UI, PRIORITY.NORMAL, PRIORITY.BACKGROUND}) {
                List<TaskGroup> groupList = taskGroups.get(priority);
                if (groupList != null && !groupList.isEmpty() && groupList.get(0).isReady()) {
                    groupToRun = groupList.get(0);
                    break;
                }
            }
            if (groupToRun == null) {
                Logger2.info("noTaskToStart");
                return;
            }
            TaskParams params = groupToRun.createParams();
            if (params == null) {
                return;
            }
            // Replaces runningTask without cancelling the previous task; on the one-thread
            // executor the new task waits for the older one, whose onPostExecute then will not
            // reschedule.
            runningTask = new DownloadTask((byte) 0);
            Logger2.info("start:" + groupToRun.getEpisodeId());
            runningTask.executeOnExecutor(executor, new TaskParams[]{params});
        }
    }

    /**
     * The synchronized method and the inner block both lock the class object, and the lock is
     * reentrant. Removing a group does not cancel a download already running for it.
     */
    public static synchronized void removeTaskGroup(@NonNull TaskGroup group) {
        synchronized (KeynoteDownloadManager.class) {
            Logger2.info("removeTaskGroup:" + group.getEpisodeId());
            List<TaskGroup> groupList = taskGroups.get(group.priority);
            if (groupList != null && groupList.contains(group)) {
                groupList.remove(group);
            }
            if (cdnHelper != null) {
                cdnHelper.reset();
            }
            reScheduleTask();
        }
    }

    public static synchronized void addTaskGroup(@NonNull TaskGroup group) {
        synchronized (KeynoteDownloadManager.class) {
            Logger2.info("addTaskGroup:" + group.getEpisodeId());
            List<TaskGroup> groupList = taskGroups.get(group.priority);
            if (groupList == null) {
                groupList = new ArrayList<>();
                taskGroups.put(group.priority, groupList);
            }
            // a UI group replaces any other UI group; other groups move to the front
            if (PRIORITY.UI == group.priority) {
                if (!groupList.contains(group)) {
                    groupList.clear();
                    groupList.add(group);
                }
            } else if (groupList.contains(group)) {
                groupList.remove(group);
                groupList.add(0, group);
            } else {
                groupList.add(0, group);
            }
            if (cdnHelper != null) {
                cdnHelper.reset();
            }
            reScheduleTask();
        }
    }
}
