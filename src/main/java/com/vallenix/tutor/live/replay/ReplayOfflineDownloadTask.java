/*
 * Downloads one episode's replay for offline viewing as a background task. download() first
 * fetches the compatible version and the replay info and saves the info files. It then saves
 * optional extras such as votes, biz images, rankings, chat style, marks, chat images, reward web
 * apps and avatars, where a failed extra is only logged. Next it starts the resource, H5, video
 * and web app downloaders, which run on their own, and it fetches and verifies the data chunks
 * itself in order. Progress begins from the bytes already on disk. A set of ready flags, checked
 * together by finishIfComplete, decides when the data version file is written.
 */
package com.vallenix.tutor.live.replay;

import android.support.annotation.MainThread;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.LiveAndroid.ErrorType;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.common.data.course.LiveCategory;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplaySummaryInfo;
import com.vallenix.tutor.live.data.ballot.VoteInfo;
import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;
import com.vallenix.tutor.live.data.replay.OSSToken;
import com.vallenix.tutor.live.data.style.ChatStyle;
import com.vallenix.tutor.live.engine.common.widget.config.KeynoteH5ClientConfig;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.helper.AvatarHelper;
import com.vallenix.tutor.live.helper.OssImageHelper;
import com.vallenix.tutor.live.module.biz.BizApi;
import com.vallenix.tutor.live.module.biz.BizUrl;
import com.vallenix.tutor.live.module.foreignvideo.api.ForeignVideoApi;
import com.vallenix.tutor.live.module.foreignvideo.data.TranscodedVideoIds;
import com.vallenix.tutor.live.module.foreignvideo.data.VideoInfo;
import com.vallenix.tutor.live.module.fullattendance.api.FullAttendanceApi;
import com.vallenix.tutor.live.module.fullattendance.data.FullAttendanceRank;
import com.vallenix.tutor.live.module.large.chat.style.ChatStyleTable;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.network.api.BallotApi;
import com.vallenix.tutor.live.network.api.ChatStyleApi;
import com.vallenix.tutor.live.network.api.KeynoteApi;
import com.vallenix.tutor.live.network.api.MarkApi;
import com.vallenix.tutor.live.network.api.OSSApi;
import com.vallenix.tutor.live.network.api.ReplayApi;
import com.vallenix.tutor.live.network.api.RewardApi;
import com.vallenix.tutor.live.network.api.RewardWebAppApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import retrofit2.Response;

import unnamed.BackgroundTask;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.LoggerFactory;
import unnamed.EventLogger;
import unnamed.ReplayCache;
import unnamed.ReplayVersionChecker;
import unnamed.ConanKidUrlFactory;
import unnamed.SlicedIndexFile;
import unnamed.SliceFiles;
import unnamed.VideoDownloadTask;
import unnamed.VideoInfoLoader;
import unnamed.H5KeynoteResource;
import unnamed.H5KeynoteDownloadQueue;
import unnamed.KeynoteDownloadTask;
import unnamed.WebAppBatchDownload;
import unnamed.ProgressListener;
import unnamed.ProgressResponseBody;
import unnamed.OssDownloader;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.StringDecoder;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.DimenUtils;
import unnamed.StrUtils;
import unnamed.ListTransforms;

/**
 * 离线下载
 */
@SuppressWarnings({"CheckStyle", "CodeBlock2Expr", "unchecked"})
public final class ReplayOfflineDownloadTask extends BackgroundTask {

    // Failure record that pairs an ErrorType category with a message. download() stores one in the
    // error field, and onPostExecute logs both parts.
    static class Error extends BaseData {
        private ErrorType errorType;
        private String errorMsg;

        public Error(ErrorType errorType, String errorMsg) {
            this.errorType = errorType;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public ErrorType getErrorType() {
            return errorType;
        }
    }

    // Checked exception that carries an Error and uses its message as the exception message.
    // Instances come only from produce, because the constructor is private.
    static class DownloadErrorException extends Exception {
        private Error error;

        private DownloadErrorException(Error error) {
            super(error.errorMsg);
            this.error = error;
        }

        public static DownloadErrorException produce(Error e) {
            return new DownloadErrorException(e);
        }
    }

    // Shared logger for step failures that are not fatal. Most optional steps log here at info
    // level and also send a frog "httpServerError" event.
    private static EventLogger logger = LoggerFactory.getLogger("repalyOfflineDownloadTask");

    private ReplayApi replayApi;
    // Resolves every local cache path the task reads or writes. It comes from
    // ReplayCache.getDefault() in the constructor, not from the caller.
    private ReplayCache pathHelper;
    // When true, the chunk list and the reported total use the slim variant: toChunkIterable(true)
    // and getSlimOfflineSize(). download() reads it, so it must be set before the task runs.
    private boolean slimMode;

    // download progress
    private AtomicLong chunkProgress;
    // Per-category byte counters. download() resets each to zero and then seeds it with the bytes
    // already on disk, and their sum is the current value in every progress report.
    private AtomicLong resourceProgress;
    private AtomicLong h5Progress;
    private AtomicLong videoProgress;
    private AtomicLong recordVideoProgress;

    // Set by download() from the server reply. Every later helper dereferences it, so none of them
    // can run before that point.
    private EpisodeReplayInfo replayInfo;

    // Built from the replay info's OSS token. ossReady records whether that construction
    // succeeded, and downloadChunks only tries OSS when it is true.
    private OssDownloader ossClient;
    private boolean ossReady;

    private LiveAndroid.LiveCallback liveConfig;
    private int episodeId;
    private EpisodeCategory episodeCategory;
    private Episode episode;
    // finishIfComplete resets these to zero once every stage is marked done.
    private long pendingBytesC;
    private long pendingBytesD;
    private long pendingBytesE;

    // Last failure recorded by download(). If it is still null on a failed result, onPostExecute
    // puts an unknown-type Error with an empty message in its place.
    private Error error;
    // Kept so that onPostExecute and onCancelled can stop these downloaders. Each stays null until
    // the step that creates it has run.
    private KeynoteDownloadTask pdfDownloader;
    private WebAppBatchDownload webAppDownloader;
    private VideoDownloadTask videoDownloader;

    private ProgressListener chunkListener;
    private KeynoteDownloadTask.DownloadListener2 pdfListener;
    private KeynoteDownloadTask.DownloadListener2 videoListener;
    private KeynoteDownloadTask.DownloadListener2 rewardWebAppListener;
    private KeynoteDownloadTask.DownloadListener2 webAppListener;
    private H5KeynoteDownloadQueue.DownloadListener h5Listener;

    private WebAppBatchDownload rewardWebAppDownloader;

    //视频
    private VideoInfo videoInfo;
    // Videos supplied by the caller. startVideoDownload and getVideoDownloadedBytes loop over it
    // with no null check.
    private List<VideoInfo> videoInfos;
    private IFrogLogger frogLogger;
    private VideoDownloadTask recordVideoDownloader;
    private KeynoteDownloadTask.DownloadListener2 recordVideoListener;
    // These flags, together with bizReady, rewardReady, webAppZipsReady, rewardWebAppsReady and
    // videosDone, must all be true before finishIfComplete writes the version file. succeeded is
    // set only in onPostExecute, after a true result.
    private boolean recordVideoReady;
    private boolean bizReady;
    private boolean rewardReady;
    private boolean videosDone;
    private boolean webAppZipsReady;
    private boolean succeeded;
    private boolean rewardWebAppsReady;

    ReplayOfflineDownloadTask(LiveAndroid.LiveCallback liveConfig, Episode episode, ReplayApi replayApi, int episodeId, EpisodeCategory category, Boolean autoPause,
                              List<VideoInfo> videoInfos,
                              IFrogLogger frogLogger,
                              ProgressListener chunkListener,
                              KeynoteDownloadTask.DownloadListener2 pdfListener,
                              KeynoteDownloadTask.DownloadListener2 videoListener,
                              KeynoteDownloadTask.DownloadListener2 rewardWebAppListener,
                              KeynoteDownloadTask.DownloadListener2 webAppListener,
                              KeynoteDownloadTask.DownloadListener2 recordVideoListener,
                              H5KeynoteDownloadQueue.DownloadListener h5Listener
    ) {
        super(autoPause, null);
        this.liveConfig = liveConfig;
        this.episode = episode;
        this.replayApi = replayApi;
        // The cache helper is fetched here rather than passed in, so every task instance shares
        // the default ReplayCache.
        this.pathHelper = ReplayCache.getDefault();
        this.episodeId = episodeId;
        this.episodeCategory = category;
        this.videoInfos = videoInfos;

        this.chunkListener = chunkListener;
        this.pdfListener = pdfListener;
        this.videoListener = videoListener;
        this.h5Listener = h5Listener;
        this.recordVideoListener = recordVideoListener;

        this.webAppListener = webAppListener;
        this.rewardWebAppListener = rewardWebAppListener;
        this.frogLogger = frogLogger;

        // All five counters are created fresh for each task, so progress is never carried over
        // between instances.
        this.chunkProgress = new AtomicLong();
        this.resourceProgress = new AtomicLong();
        this.videoProgress = new AtomicLong();
        this.h5Progress = new AtomicLong();
        this.recordVideoProgress = new AtomicLong();
    }

    // Must be called before the task starts, because download() and getChunkBytes read the flag
    // while iterating chunks.
    void setSlimMode(boolean slimMode) {
        this.slimMode = slimMode;
    }

    // Turns cancellation into a taskCancelled DownloadErrorException, so download() unwinds
    // through its catch blocks. It is checked between the main network steps and after each chunk.
    private void checkCancelled() throws DownloadErrorException {
        if (isCancelled()) {
            throw DownloadErrorException.produce(new Error(ErrorType.taskCancelled, "downloadTaskCancelled"));
        }
    }

    @Override
    public final Object compute() {
        // download() returns a Boolean, which BackgroundTask hands to onPostExecute as an Object.
        return download();
    }

    /**
     * download replay info and resource.
     */
    private Boolean download() {
        try {
            checkCancelled();

            // get replay compatible info
            Response<ReplayApi.ReplayCompatibleInfo> vInfoResponse = replayApi.fetchReplayVersion(episodeId, ReplayVersionChecker.getSupportedVersion()).execute();
            // A non-200 reply is only logged here. parseResponse on the next line throws only when
            // isSuccessful() is false or the body is null, so a 2xx reply other than 200 is logged
            // and still used.
            if (!vInfoResponse.isSuccessful() || vInfoResponse.code() != 200) {
                frogLogger.extra("episodeId", episodeId).logEvent("metaError");
            }
            ReplayApi.ReplayCompatibleInfo vInfo = parseResponse(vInfoResponse, "getReplayVersion");

            // An empty compatibleVersions array aborts with networkError. Otherwise the last entry
            // becomes the snapshot version; for example, [3, 5, 7] selects 7.
            if (vInfo.compatibleVersions.length == 0) {
                throw DownloadErrorException.produce(new Error(ErrorType.networkError, "noCompatibleVersionsError"));
            }
            int snapshotVersion = vInfo.compatibleVersions[vInfo.compatibleVersions.length - 1];
            checkCancelled();

            // fetch the replay info, which tell me what resources that should download.
            Response<EpisodeReplayInfo> replayInfoResponse = replayApi.fetchReplayInfo(episodeId, snapshotVersion).execute();
            if (!replayInfoResponse.isSuccessful() || replayInfoResponse.code() != 200) {
                frogLogger.extra("episodeId", episodeId).logEvent("metaError");
            }
            replayInfo = parseResponse(replayInfoResponse, "fetchReplayInfo");

            // check disk space first.
            if (!ReplayCache.hasEnoughSpace((long) replayInfo.getOfflineSize() + 10 * 1024 * 1024)) {
                throw DownloadErrorException.produce(new Error(ErrorType.fullDiskError, "notEnoughSpaceError"));
            }

            // data expired if data is outdated or invalid chunks
            byte[] oldReplayInfoBytes = ReplayCache.readFile(pathHelper.getReplayInfoPath(replayInfo.getId(), replayInfo.getDataVersion()));
            EpisodeReplayInfo oldReplayInfo = oldReplayInfoBytes == null ? null : JsonUtils.fromJson(new String(oldReplayInfoBytes), EpisodeReplayInfo.class);

            // remove outdated chunks
            Iterable<EpisodeReplayInfo.ChunkFetchInfo> outdatedChunks = replayInfo.checkOutDirtyChunksByDiff(oldReplayInfo);
            for (EpisodeReplayInfo.ChunkFetchInfo chunkFetchInfo : outdatedChunks) {
                File chunkFile = new File(pathHelper.getReplayDataPath(chunkFetchInfo.getReplayId(), chunkFetchInfo.getDataVersion(), chunkFetchInfo.getType(), chunkFetchInfo.getIndex()));
                chunkFile.delete();
            }

            // save the full replay info file, as current data.
            saveFile(pathHelper.getReplayInfoPath(replayInfo.getId(), replayInfo.getDataVersion()), JsonUtils.toJson(replayInfo).getBytes());
            // The media info string is decoded through StringDecoder before it is written to its
            // own file.
            saveFile(pathHelper.getMediaInfoPath(replayInfo.getId(), replayInfo.getDataVersion()), StringDecoder.decode(replayInfo.getMediaInfo()));

            // create oss client
            OSSToken ossToken = replayInfo.getOSSToken();
            // A failed OSS setup is logged, not thrown. Chunks then come from
            // replayApi.fetchChunkData instead.
            try {
                ossClient = new OssDownloader(ossToken);
                ossReady = true;
            } catch (Exception e) {
                ossReady = false;
                logger.warn("Init OSS failed: " + e.toString());
            }

            checkCancelled();
            // Vote info is fetched only for newer data versions in lecture, season or lesson
            // episodes. If it fails, the failure is logged and the download goes on.
            if (ReplayVersionChecker.isNewerVersion(replayInfo.getDataVersion())) {
                boolean isWebClass = episodeCategory == EpisodeCategory.lecture;
                isWebClass = isWebClass || episodeCategory == EpisodeCategory.season;
                isWebClass = isWebClass || episodeCategory == EpisodeCategory.lesson;
                if (isWebClass) {
                    try {
                        Response<VoteInfo> connect = new BallotApi().fetchVoteInfo(replayInfo.getId()).execute();
                        VoteInfo data = parseResponse(connect, "createVoteInfo");
                        saveFile(pathHelper.getVoteInfoPath(replayInfo.getId(), replayInfo.getDataVersion()), JsonUtils.toJson(data).getBytes());
                    } catch (DownloadErrorException | IOException ioException) {
                        frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                        logger.info("loadVoteInfoError", ioException);
                    }
                }
            }

            // download biz info
            downloadBizInfos();
            // Set as soon as downloadBizInfos returns, however many items were saved, because that
            // method handles each item's failures itself.
            bizReady = true;

            //小班课先下载学生头像和打赏排行榜的数据
            if (episodeCategory == EpisodeCategory.small) {
                File path = new File(pathHelper.getAvatarsPath((int) episodeId));
                if (!path.exists()) {
                    path.mkdirs();
                }
                AvatarHelper.downloadEpisodeAvatars(path, (int) episodeId);

                try {
                    List rankData = parseResponse(new RewardApi().rewardService.getRankingList((int) episodeId).execute(), "downloadSmallRewardRankingData");
                    saveFile(pathHelper.getSubPath(episodeId, replayInfo.getDataVersion(), "rewardRanks"), JsonUtils.toJson(rankData).getBytes());
                } catch (DownloadErrorException | IOException ioException) {
                    logger.info("downloadSmallRewardRankingData", ioException);
                    frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                }
            }
            // Set for every category, whether or not the small-class branch ran or its ranking
            // fetch failed.
            rewardReady = true;

            //小组排名、全勤排名与聊天样式
            boolean isWebClass = episodeCategory == EpisodeCategory.lecture;
            isWebClass = isWebClass || episodeCategory == EpisodeCategory.season;
            isWebClass = isWebClass || episodeCategory == EpisodeCategory.lesson;
            if (isWebClass) {
                try {
                    List teamRankData = parseResponse(new RewardApi().rewardService.getTeamScoreRankList((int) episodeId).execute(), "downloadTeamScoreRankListData");
                    saveFile(pathHelper.getCachePath(episodeId, "teamScoreRankList"),
                            JsonUtils.toJson(teamRankData).getBytes());
                } catch (DownloadErrorException | IOException ioException) {
                    logger.info("downloadTeamScoreRankListData", ioException);
                    frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                }

                try {
                    FullAttendanceRank fullAttendanceRank = parseResponse(new FullAttendanceApi().fetchFullAttendanceRank(episodeId).execute(),
                            "downloadFullAttendanceRankData");
                    saveFile(pathHelper.getFullAttendanceRankPath(episodeId), JsonUtils.toJson(fullAttendanceRank).getBytes());
                } catch (DownloadErrorException | IOException ioException) {
                    logger.info("downloadFullAttendanceRankData", ioException);
                    frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                }

                try {
                    ChatStyle chatStyle = parseResponse(new ChatStyleApi().fetchLatestStyle().execute(), "downloadLatestChatStyle");
                    // Updates the in-memory ChatStyleTable singleton as well as writing the
                    // version file.
                    ChatStyleTable.getInstance().setChatStyle(chatStyle);
                    String path = pathHelper.getChatStyleVersionPath(episodeId);
                    long version = chatStyle.getVersion();
                    // Stores the version as 8 bytes, lowest byte first. For example, version 258
                    // is written as 2, 1, 0, 0, 0, 0, 0, 0.
                    saveFile(path, new byte[]{
                            (byte) (version),
                            (byte) (version >>> 8),
                            (byte) (version >>> 16),
                            (byte) (version >>> 24),
                            (byte) (version >>> 32),
                            (byte) (version >>> 40),
                            (byte) (version >>> 48),
                            (byte) (version >>> 56)
                    });
                } catch (DownloadErrorException | IOException ioException) {
                    logger.info("downloadLatestChatStyleVersion", ioException);
                    frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                }
            }

            // download replay marks
            downloadReplayMarks();

            // download chat image messages
            downloadChatImages();

            // An empty list or a failed fetch marks reward web apps done at once. Otherwise the
            // batch downloader is enqueued, and rewardWebAppsReady is not set in this method.
            try {
                RewardWebAppApi webAppApi = new RewardWebAppApi();
                List<WebAppInfo> rewardWebApps = parseResponse(webAppApi.rewardWebAppService.getLatestRewardWebApps().execute(), "downloadRewardWebAppInfo");
                if (CollectionUtils.INSTANCE.isEmpty(rewardWebApps)) {
                    markRewardWebAppsDone();
                } else {
                    saveFile(pathHelper.getCachePath(episodeId, "latestRewardWebApps"), JsonUtils.toJson(rewardWebApps).getBytes());

                    // download reward web app resources
                    rewardWebAppDownloader = new WebAppBatchDownload(episodeId, rewardWebApps, this.rewardWebAppListener);
                    rewardWebAppDownloader.enqueue();
                }
            } catch (DownloadErrorException | IOException ioException) {
                logger.info("downloadRewardWebAppInfo", ioException);
                frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                markRewardWebAppsDone();
            }

            // download avatars
            if (replayInfo.getTraceUserIds() != null) {
                // The user ids are joined with commas for one avatar request; for example, [12,
                // 34] becomes "12,34".
                List<Integer> traceUserIds = replayInfo.getTraceUserIds();
                File path = new File(pathHelper.getAvatarsPath((int) episodeId));
                if (!path.exists()) {
                    path.mkdirs();
                }
                String avatarIds = StringUtils.join(traceUserIds, ",");
                AvatarHelper.downloadUserAvatars(path, avatarIds);
            }

            // prepare to download resources
            checkCancelled();

            // reset download progress of all categories
            resourceProgress.set(0);
            h5Progress.set(0);
            videoProgress.set(0);
            recordVideoProgress.set(0);
            chunkProgress.set(0);

            // get downloaded progress
            chunkProgress.addAndGet(getChunkBytes());
            resourceProgress.addAndGet(getResourceBytes());
            h5Progress.addAndGet(getH5Bytes());
            // videoInfo is still null at this point unless it was set before, in which case
            // getVideoBytes adds nothing; the record video's bytes are added after its info loads.
            videoProgress.addAndGet(getVideoBytes());
            recordVideoProgress.addAndGet(getVideoDownloadedBytes());
            // return total progress, total download size
            publishProgress(new Long[]{chunkProgress.get() + resourceProgress.get() + videoProgress.get() + h5Progress.get() + recordVideoProgress.get(),
                    slimMode ? replayInfo.getSlimOfflineSize() : (long) replayInfo.getOfflineSize(), 0L});

            // download resources
            startResourceDownload();

            downloadH5Resources();

            // download video
            if (episode.liveCategory == LiveCategory.XIAO_LARGE_FOREIGN.ordinal() && episode.recordLiveInfo != null && episode.recordLiveInfo.isStudentDownload()) {
                checkCancelled();
                try {
                    File videoInfoFile = SliceFiles.getVideoInfoFile(episodeId);
                    // The old video info file is deleted first, so a failed fetch does not leave
                    // stale info behind.
                    videoInfoFile.delete();
                    ForeignVideoApi impl = new ForeignVideoApi();
                    TranscodedVideoIds transcodedVideoIds = parseResponse(impl.getTranscodedVideoIds(episodeId).execute(), "loadVideoId");
                    // A transcoded video id of 0 counts as a failed lookup and aborts with
                    // networkError.
                    if (transcodedVideoIds.getRecordLiveTranscodedVideoId() == 0L) {
                        throw DownloadErrorException.produce(new Error(ErrorType.networkError, "loadVideoId:: videoId = 0"));
                    }
                    videoInfo = VideoInfoLoader.fetchVideoInfo(transcodedVideoIds.getRecordLiveTranscodedVideoId());
                    if (videoInfo == null) {
                        throw DownloadErrorException.produce(new Error(ErrorType.networkError, "loadVideoInfo: video info is null"));
                    }
                    String json = JsonUtils.toJson(videoInfo);
                    videoInfoFile.createNewFile();
                    Sink sink = Okio.sink(videoInfoFile);
                    BufferedSink bufferedSink = Okio.buffer(sink);
                    bufferedSink.writeString(json, Charset.forName("utf-8"));
                    bufferedSink.close();
                } catch (Exception e) {
                    frogLogger.extra("episodeId", episodeId).extra("message", e.getMessage()).logEvent("httpServerError");
                    logger.info("loadVideoInfoError", e);
                    // Any exception here is logged and rethrown into download()'s catch blocks, so
                    // a failed video lookup aborts the whole download.
                    throw e;
                }

                // Now that videoInfo is set, getVideoBytes adds the bytes of this video's slices
                // that are already on disk, and the new total is published.
                videoProgress.addAndGet(getVideoBytes());
                publishProgress(new Long[]{chunkProgress.get() + resourceProgress.get() + videoProgress.get() + h5Progress.get() + recordVideoProgress.get(),
                        slimMode ? replayInfo.getSlimOfflineSize() : (long) replayInfo.getOfflineSize(), 0L});
                List<SlicedIndexFile> list = SliceFiles.createIndexFiles(videoInfo, episodeId);
                // No slices means nothing to fetch, so the record video is marked ready without a
                // downloader.
                if (CollectionUtils.INSTANCE.isEmpty(list)) {
                    recordVideoReady = true;
                } else {
                    recordVideoDownloader = new VideoDownloadTask(list, recordVideoListener);
                    // onCancelled calls unregister() on this downloader, which pairs with the
                    // register() call here.
                    recordVideoDownloader.register();
                }
            } else {
                recordVideoReady = true;
            }

            startVideoDownload();

            List<WebAppInfo> webAppInfos = replayInfo.getWebAppZips();

            // With no web app zips, the flag is set and completion is checked at once; otherwise
            // the batch downloader is enqueued.
            if (!ListUtils.isEmpty(webAppInfos)) {
                webAppDownloader = new WebAppBatchDownload(episodeId, webAppInfos, this.webAppListener);
                webAppDownloader.enqueue();
            } else {
                webAppZipsReady = true;
                finishIfComplete();
            }
            // Chunks download on this thread, so true is returned only after every chunk exists
            // and has verified.
            downloadChunks();
            return true;
        } catch (DownloadErrorException e) {
            error = e.error;
            Logger2.error(e.getMessage());
        } catch (IOException e) {
            error = new Error(ErrorType.networkError, e.getMessage());
            Logger2.error(e.getMessage());
        } catch (Exception e) {
            error = new Error(ErrorType.unknown, e.getMessage());
            Logger2.error(e.getMessage());
            if (LiveAndroid.getConfig().isDebug()) {
                throw new RuntimeException("replayOffineDownloadFail", e);
            }
        }
        return false;
    }

    @MainThread
    private void markRewardWebAppsDone() {
        // Sets its flag and then checks completion, so whichever stage finishes last causes the
        // version file to be written.
        rewardWebAppsReady = true;
        finishIfComplete();
    }

    private void finishIfComplete() {
        // The data version file is written only when all seven flags are true. A failed save is
        // logged and not propagated.
        if (rewardReady && bizReady && succeeded && webAppZipsReady && rewardWebAppsReady && recordVideoReady && videosDone) {
            int dataVersion = replayInfo.getDataVersion();
            String versionPath = pathHelper.getDataVersionPath(episodeId);
            try {
                saveFile(versionPath, String.valueOf(dataVersion).getBytes());
            } catch (DownloadErrorException e) {
                logger.info("saveDataVersionFileFail", e);
            }
            pendingBytesC = 0;
            pendingBytesD = 0;
            pendingBytesE = 0;
        }
    }

    @Override
    protected final void onPreExecute() {

    }

    /**
     * Report download result.
     */
    @Override
    protected final void onPostExecute(Object result) {
        // A null or false result stops the PDF and web app downloaders, fills in a default error
        // if none was set, and logs it. A true result sets succeeded and checks completion.
        Boolean ok = (Boolean) result;
        if (ok == null || !ok) {
            cancelPdfTask();
            cancelWebAppTask();
            if (liveConfig != null) {
                if (error == null) {
                    error = new Error(ErrorType.unknown, "");
                }
                logger.info("downloadFail", "episodeId", episodeId, "errorType", error.getErrorType(), "errorMsg", error.getErrorMsg());
                error.getErrorType();
            }
            return;
        }
        succeeded = true;
        finishIfComplete();
    }

    @Override
    protected final void onCancelled() {
        // The web app, reward web app and PDF downloads are stopped, and the video downloaders get
        // unregister(), which reverses the register() calls made when they were created.
        cancelPdfTask();
        cancelWebAppTask();
        // The reward web app downloader is stopped on cancel in addition to the PDF and web app
        // downloaders.
        if (rewardWebAppDownloader != null) {
            rewardWebAppDownloader.cancel();
        }

        if (recordVideoDownloader != null) {
            recordVideoDownloader.unregister();
        }

        if (videoDownloader != null) {
            videoDownloader.unregister();
        }

        if (liveConfig != null) {
            ErrorType taskCancelled = ErrorType.taskCancelled;
        }

    }

    private void cancelPdfTask() {
        // Null until startResourceDownload has run, so a failure before that point has nothing to
        // stop.
        if (pdfDownloader != null) {
            pdfDownloader.stop();
        }
    }

    private void cancelWebAppTask() {
        // Null when there were no web app zips or when download() stopped before creating it.
        if (webAppDownloader != null) {
            webAppDownloader.cancel();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // The values are the Long array published by download(): current bytes, total bytes, and
        // 0.
        Long[] ps = (Long[]) values;
        if (liveConfig != null) {
            long current = ps[0];
            long total = ps[1];
        }
    }

    // Walks the chunk list in order. It skips chunks that already verify, fetches the others,
    // writes each to its cache path, and verifies it again. The first chunk that fails
    // verification or fetching stops the loop.
    private void downloadChunks() throws DownloadErrorException, IOException {
        for (EpisodeReplayInfo.ChunkFetchInfo chunkFetchInfo : replayInfo.toChunkIterable(slimMode)) {
            File chunkFile = new File(pathHelper.getReplayDataPath(chunkFetchInfo.getReplayId(), chunkFetchInfo.getDataVersion(), chunkFetchInfo.getType(), chunkFetchInfo.getIndex()));
            // check chunk whether valid or not, check point is chunk size and md5
            if (chunkFile.exists()) {
                FileInputStream fis = new FileInputStream(chunkFile);
                boolean checked = chunkFetchInfo.verifyChunk(fis);
                fis.close();
                if (checked) {
                    // chunk is valid contnue next chunk
                    continue;
                }
            }
            // chunk is invalid, fetch data from server
            Response<ResponseBody> response = null;
            // OSS is tried first. The replay API is the fallback when OSS is not ready or its
            // download returns null.
            if (ossReady) {
                response = ossClient.download(episodeId, replayInfo.getDataVersion(), replayInfo.getLivecastTimestamp(), chunkFetchInfo.getType(), chunkFetchInfo.getIndex());
            }
            if (response == null) {
                response = replayApi.fetchChunkData(chunkFetchInfo).execute();
            }
            ResponseBody body = parseResponse(response, "downloadChunkData");

            // Wrapping the body lets chunkListener see bytes as they stream into the file.
            ProgressResponseBody responseBody = new ProgressResponseBody(body, chunkListener);

            // write request stream content to file
            BufferedSink sink = Okio.buffer(Okio.sink(chunkFile));
            BufferedSource source = responseBody.source();

            // The finally block closes both the sink and the source, even when writeAll throws.
            try {
                sink.writeAll(source);
                sink.flush();
            } finally {
                sink.close();
                source.close();
            }

            // recheck
            if (chunkFile.exists()) {
                FileInputStream fis = new FileInputStream(chunkFile);
                boolean okay = chunkFetchInfo.verifyChunk(fis);
                fis.close();
                // A chunk that still fails verification after download is deleted and raises
                // fileVerifyError, which aborts the remaining chunks.
                if (!okay) {
                    FileUtils.deleteFile(chunkFile);
                    throw DownloadErrorException.produce(new Error(ErrorType.fileVerifyError, "md5Fail"));
                }
            }
            // checkpoint
            checkCancelled();
        }
    }

    private void startResourceDownload() {
        // Collects the ids of PDF and LEGACY_PDF resources only; H5 resources go through
        // downloadH5Resources.
        List<String> resourceFilepaths = new ArrayList<>();
        KeynoteApi.ResourceType pdf = KeynoteApi.ResourceType.PDF;
        KeynoteApi.ResourceType png = KeynoteApi.ResourceType.LEGACY_PDF;
        for (EpisodeReplayInfo.ResourceFetchInfo resourceFetchInfo : replayInfo.toResourceIterable()) {
            if (resourceFetchInfo.getResourceType() == pdf || resourceFetchInfo.getResourceType() == png) {
                resourceFilepaths.add(resourceFetchInfo.getResourceId());
            }
        }
        pdfDownloader = new KeynoteDownloadTask(episodeId, episodeCategory, resourceFilepaths, ConanKidUrlFactory.createKidUrlBuilder(), pdfListener);
        pdfDownloader.start();
    }

    private void downloadH5Resources() {
        // Each H5 client config is reduced to its player filename, which is queued together with
        // the H5 resource ids for the episode.
        List<String> h5ClientConfigs = ListTransforms.map(replayInfo.getKeynoteH5ClientConfigs(), new Function1<KeynoteH5ClientConfig, String>() {
            @Override
            public String invoke(KeynoteH5ClientConfig keynoteH5ClientConfig) {
                return keynoteH5ClientConfig.getCyberSlidePlayerFilename();
            }
        });
        List<String> resourceFilePaths = new ArrayList<>();
        for (EpisodeReplayInfo.ResourceFetchInfo resourceFetchInfo : replayInfo.toResourceIterable()) {
            if (resourceFetchInfo.getResourceType() == KeynoteApi.ResourceType.H5) {
                resourceFilePaths.add(resourceFetchInfo.getResourceId());
            }
        }
        H5KeynoteDownloadQueue.startDownload(episodeId, h5ClientConfigs, resourceFilePaths, h5Listener);
    }

    private long getChunkBytes() {
        // Sums the sizes of chunk files that exist, whether or not they verify, so a partial file
        // from an earlier run still counts.
        long downloaded = 0;
        for (EpisodeReplayInfo.ChunkFetchInfo chunkFetchInfo : replayInfo.toChunkIterable(slimMode)) {
            String chunkPath = pathHelper.getReplayDataPath(chunkFetchInfo.getReplayId(), chunkFetchInfo.getDataVersion(), chunkFetchInfo.getType(), chunkFetchInfo.getIndex());
            File chunkFile = new File(chunkPath);
            if (chunkFile.exists()) {
                downloaded += chunkFile.length();
            }
        }
        return downloaded;
    }

    private long getResourceBytes() {
        // Counts every resource type at its pathHelper path, while getH5Bytes counts H5 files
        // under H5KeynoteResource paths.
        long downloaded = 0;
        for (EpisodeReplayInfo.ResourceFetchInfo resourceFetchInfo : replayInfo.toResourceIterable()) {
            File resourceFile = new File(pathHelper.getPath(replayInfo.getId(), resourceFetchInfo.getResourceId()));
            if (resourceFile.exists()) {
                downloaded += resourceFile.length();
            }
        }
        return downloaded;
    }

    private long getH5Bytes() {
        long downloaded = 0;
        // player files of the h5 client configs
        List<KeynoteH5ClientConfig> configs = replayInfo.getKeynoteH5ClientConfigs();
        // Player files and H5 resources both resolve through
        // H5KeynoteResource.forEpisode(episodeId), so they share one local directory scheme.
        for (KeynoteH5ClientConfig config : configs) {
            String file = config.getCyberSlidePlayerFilename();
            H5KeynoteResource.Utils resource = H5KeynoteResource.forEpisode(episodeId);
            File resourceFile = new File(resource.getLocalPath(file));
            if (resourceFile.exists()) {
                downloaded += resourceFile.length();
            }
        }
        // h5 resources of the replay
        for (EpisodeReplayInfo.ResourceFetchInfo resourceFetchInfo : replayInfo.toResourceIterable()) {
            if (resourceFetchInfo.getResourceType() == KeynoteApi.ResourceType.H5) {
                H5KeynoteResource.Utils resource = H5KeynoteResource.forEpisode(episodeId);
                File resourceFile = new File(resource.getLocalPath(resourceFetchInfo.getResourceId()));
                if (resourceFile.exists()) {
                    downloaded += resourceFile.length();
                }
            }
        }
        return downloaded;
    }

    private long getVideoBytes() {
        // Returns 0 until the record video info has been loaded. After that, it sums the slice
        // files that exist on disk.
        if (videoInfo == null) {
            return 0L;
        } else {
            List<SlicedIndexFile> indexFiles = SliceFiles.createIndexFiles(videoInfo, episodeId);
            long total = 0L;
            for (SlicedIndexFile indexFile : indexFiles) {
                if (indexFile.getSaveTarget().exists()) {
                    total += indexFile.getSaveTarget().length();
                }
            }
            return total;
        }
    }

    private long getVideoDownloadedBytes() {
        long total = 0L;
        // Sums the slice files that exist on disk for each caller-supplied video, using the same
        // slicing that startVideoDownload uses.
        for (VideoInfo videoInfo : videoInfos) {
            List<SlicedIndexFile> indexFiles = SliceFiles.createIndexFiles(videoInfo, episodeId);
            for (SlicedIndexFile indexFile : indexFiles) {
                if (indexFile.getSaveTarget().exists()) {
                    total += indexFile.getSaveTarget().length();
                }
            }
        }
        return total;
    }

    private void downloadReplayMarks() {
        // download replay mark list
        try {
            // The mark list is saved before its images are fetched. If the list fetch fails, all
            // images are skipped; one failed image does not stop the rest.
            Response<List<ReplayMarkInfo>> connect = new MarkApi().fetchMarks(episodeId).execute();
            List<ReplayMarkInfo> markInfos = parseResponse(connect, "downloadReplayMarksData");
            saveFile(pathHelper.getReplayMarkListPath(episodeId), JsonUtils.toJson(markInfos).getBytes());
            // download mark images
            if (!ListUtils.isEmpty(markInfos)) {
                for (ReplayMarkInfo markInfo : markInfos) {
                    if (markInfo != null && StrUtils.hasText(markInfo.getImageId())) {
                        String imageId = markInfo.getImageId();
                        try {
                            // Mark images are requested through OssImageHelper at a width of 108
                            // dp, converted to pixels by DimenUtils.
                            Response<ResponseBody> connect1 = new OSSApi().fetchResource(OssImageHelper.buildImageUrl(imageId, (int) DimenUtils.dp(108))).execute();
                            ResponseBody markImage = parseResponse(connect1, "downloadReplayMarkImage");
                            saveFile(pathHelper.getReplayMarkImagePath(episodeId, imageId), markImage.bytes());
                        } catch (IOException | DownloadErrorException ioException) {
                            logger.info("downloadReplayMarkImage", ioException);
                            frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                        }
                    }
                }
            }
        } catch (DownloadErrorException | IOException ioException) {
            logger.info("downloadReplayMarksData", ioException);
            frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
        }
    }

    private void downloadChatImages() {
        // An empty list returns early. Each image is fetched at size 0, and a failure is logged
        // per image without stopping the loop.
        List<ReplaySummaryInfo.TImageMessageInfo> imageMessageInfos = replayInfo.getImageMessageInfos();
        if (ListUtils.isEmpty(imageMessageInfos)) {
            Logger2.info("no image message infos");
            return;
        }
        // download image message res
        for (ReplaySummaryInfo.TImageMessageInfo info : imageMessageInfos) {
            String imageId = info.getResourceId();
            String imageUrl = OssImageHelper.buildImageUrl(imageId, 0);
            try {
                Response<ResponseBody> connect = new OSSApi().fetchResource(imageUrl).execute();
                ResponseBody imageBody = parseResponse(connect, "downloadChatImageMessageInfos");
                saveFile(pathHelper.getImageMessagePath(episodeId, imageId), imageBody.bytes());
            } catch (IOException | DownloadErrorException ioException) {
                logger.info("downloadChatImageMessageInfos", ioException);
                frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
            }
        }
    }

    private void downloadBizInfos() {
        // download biz info res
        List<ReplaySummaryInfo.TBizInfo> bizInfos = replayInfo.getBizInfos();

        if (ListUtils.isEmpty(bizInfos)) {
            Logger2.info("no biz infos");
            return;
        }

        for (ReplaySummaryInfo.TBizInfo info : bizInfos) {
            if (info != null) {
                int type = info.getType();
                String name = info.getKey();
                ResponseBody imageBody = BizApi.getBizBody(episodeId, type, name);
                if (imageBody == null) {
                    String fallbackImageUrl = BizUrl.buildFallbackUrl(type, name);
                    imageBody = BizApi.downloadBiz(fallbackImageUrl);
                    if (imageBody == null) {
                        String imageUrl = BizUrl.buildUrl(type, name);
                        imageBody = BizApi.downloadBiz(imageUrl);
                    }
                }
                if (imageBody != null) {
                    String path = pathHelper.getBizPath(episodeId, type, name);
                    try {
                        saveFile(path, imageBody.bytes());
                    } catch (DownloadErrorException | IOException ioException) {
                        frogLogger.extra("episodeId", episodeId).logEvent("httpServerError");
                        logger.info("downloadBizInfos, ensuredSaveRawData", ioException);
                    }
                }
            }
        }
    }

    public static <T> T parseResponse(Response<T> response, String debugMsg) throws DownloadErrorException {
        // A response that is not successful throws networkError, with the message formed as
        // debugMsg + ":ResponseCode:" + code; for example, "fetchReplayInfo:ResponseCode:404". A
        // null body throws debugMsg + ":parseError".
        if (!response.isSuccessful()) {
            throw DownloadErrorException.produce(new Error(ErrorType.networkError, debugMsg + ":ResponseCode:" + response.code()));
        }
        T t = response.body();
        if (t == null) {
            throw DownloadErrorException.produce(new Error(ErrorType.networkError, debugMsg + ":parseError"));
        }
        return t;
    }

    public static void saveFile(String path, byte[] bytes) throws DownloadErrorException {
        // The old file is deleted first, the bytes go to path + ".offline.tmp", and that file is
        // renamed onto path. If the write or the rename fails, fileOpsError is raised and no file
        // is left at path.
        File oldFile = new File(path);
        oldFile.delete();
        File newFile = new File(path + ".offline.tmp");
        try {
            FileUtils.writeBytes(newFile, bytes);
        } catch (IOException e) {
            throw DownloadErrorException.produce(new Error(ErrorType.fileOpsError, e.getMessage()));
        }
        if (!newFile.renameTo(oldFile)) {
            throw DownloadErrorException.produce(new Error(ErrorType.fileOpsError, "renameFail:" + path));
        }
    }

    private void startVideoDownload() {
        // Slices from every caller-supplied video are merged into one downloader. If there are
        // none, videosDone is set directly.
        List<SlicedIndexFile> indexFiles = new ArrayList<>();
        for (VideoInfo info : videoInfos) {
            List<SlicedIndexFile> files = SliceFiles.createIndexFiles(info, episodeId);
            indexFiles.addAll(files);
        }
        if (indexFiles.isEmpty()) {
            videosDone = true;
        } else {
            videoDownloader = new VideoDownloadTask(indexFiles, videoListener);
            videoDownloader.register();
        }
    }

}
