/*
 * Loads one replay chunk per call, either from local files in offline mode or over the network in
 * online mode, and wraps the bytes in a SyncResult. Online loading first makes sure replay info is
 * present, fetching it once and keeping it. Media info is decoded from the replay info. Other
 * chunks are read from the cache, or else downloaded from OSS or, failing that, the replay API;
 * they are then verified against the chunk info and written back to the cache. cancelAll cancels
 * any replay info request in flight and drops the cache.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.data.replay.OSSToken;
import com.vallenix.tutor.live.network.api.ReplayApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 回放数据的同步器
 */
public final class ReplaySyncer {

    /**
     * The only status that isSuccess accepts; EMPTY_RESULT uses 0.
     */
    private static final int STATUS_SUCCESS = 1;

    public static final class SyncResult {
        private byte[] data;
        private int status;

        SyncResult(byte[] data, int status) {
            this.data = data;
            this.status = status;
        }

        /**
         * 获取同步到的数据，如果返回 null，那么调用者自行处理
         */
        public final byte[] getData() {
            return data;
        }

        /**
         * 是否加载成功
         */
        public final boolean isSuccess() {
            return status == STATUS_SUCCESS;
        }
    }

    /**
     * Holds calls in flight so that cancelAll can cancel them from another thread; every access
     * synchronizes on the set itself.
     */
    private final Set<Call> activeCalls = new HashSet<>();
    /**
     * Shared result for every failure, with null data and a status other than success.
     */
    public static final SyncResult EMPTY_RESULT = new SyncResult(null, 0);

    private int dataVersion;
    private ReplayApi replayApi;
    /**
     * Supplies the file paths read in offline mode.
     */
    private ReplayCache storage;
    private OssDownloader ossFetcher;
    private boolean offline;
    public EpisodeReplayInfo replayInfo;
    private final EventLogger log = EventLoggers.create("chunkFetcher");
    /**
     * Optional chunk cache set by setCache; when it is null, chunks are neither read from nor
     * written to any cache. cancelAll sets it to null.
     */
    private ReplayCache2 cache;

    public ReplaySyncer(int dataVersion) {
        this.dataVersion = dataVersion;
        replayApi = new ReplayApi();
        storage = ReplayCache.getDefault();
    }

    /**
     * Only requests registered in fetchReplayInfo are in the set. Clearing the cache means later
     * fetches neither read from it nor write to it.
     */
    public final void cancelAll() {
        synchronized (activeCalls) {
            if (!activeCalls.isEmpty()) {
                for (Call call : activeCalls) {
                    call.cancel();
                }
            }
        }
        cache = null;
    }

    public final void setOffline(boolean offline) {
        this.offline = offline;
    }

    public final void setReplayInfo(EpisodeReplayInfo replayInfo) {
        this.replayInfo = replayInfo;
    }

    public final void setCache(ReplayCache2 cache) {
        this.cache = cache;
    }

    /**
     * 同步加载回放数据
     *
     * @param episodeId    回放 id
     * @param dataType     回放数据类型
     * @param dataBlockIdx 回放数据 index
     */
    @NonNull
    @WorkerThread
    public final SyncResult fetch(int episodeId, ReplayDataType dataType, int dataBlockIdx) {
        // The offline flag alone picks the source; neither path falls back to the other.
        if (offline) {
            return loadOffline(episodeId, dataType, dataBlockIdx);
        } else {
            return loadOnline(episodeId, dataType, dataBlockIdx);
        }
    }

    /**
     * 同步加载本地数据，用于离线模式，如果失败，务必自行处理
     */
    @NonNull
    @WorkerThread
    private SyncResult loadOffline(int episodeId, ReplayDataType dataType, int dataBlockIdx) {
        boolean isMediaInfo = dataType == ReplayDataType.MEDIA_INFO;
        // Media info and data chunks live at different paths; the chunk path also depends on the
        // type and the block index.
        byte[] data = ReplayCache.readFile(isMediaInfo ? storage.getMediaInfoPath(episodeId, dataVersion)
                : storage.getReplayDataPath(episodeId, dataVersion, dataType, dataBlockIdx));
        if (data != null) {
            log.warn("syncOfflineReplayData: offline success");
        }
        // 离线模式获取回放信息
        if (replayInfo == null) {
            replayInfo = loadOfflineReplayInfo(episodeId, dataVersion);
        }
        // The status is success whether or not the file was read, so callers must check getData
        // for null.
        return new SyncResult(data, STATUS_SUCCESS);
    }

    /**
     * 同步加载在线数据，如果失败，务必自行处理
     */
    @WorkerThread
    private SyncResult loadOnline(int episodeId, ReplayDataType dataType, int dataBlockIdx) {
        // Replay info is requested only until one request succeeds. A failed request returns
        // EMPTY_RESULT, and the next fetch tries again.
        if (replayInfo == null) {
            replayInfo = fetchReplayInfo(episodeId, dataVersion);
            if (replayInfo == null) {
                log.info("failToGetEpisodeReplayInfo:" + episodeId);
                return EMPTY_RESULT;
            }
        }
        // The downloader is built once from the token in the replay info. If that fails, it stays
        // null, the next fetch tries again, and chunks meanwhile come from the replay API.
        if (ossFetcher == null) {
            OSSToken token = replayInfo.getOSSToken();
            try {
                ossFetcher = new OssDownloader(token);
            } catch (Exception e) {
                ossFetcher = null;
                log.warn("Init OSS failed: " + e.toString());
            }
        }
        boolean isMediaInfo = dataType == ReplayDataType.MEDIA_INFO;
        if (isMediaInfo) {
            // 直接从 replayInfo 中读取
            String folderPath = replayInfo.getMediaInfo();
            // Media info needs no request: its bytes come from decoding a string held in the
            // replay info.
            byte[] data = StringDecoder.decode(folderPath);
            return new SyncResult(data, STATUS_SUCCESS);
        } else {
            // 尝试获取缓存
            String key = episodeId + "_" + replayInfo.getDataVersion()
                    + "_" + replayInfo.getLivecastTimestamp()
                    + "_" + dataType.getUrlKey() + "_" + dataBlockIdx;
            byte[] data = cache != null ? cache.get(key) : null;
            if (data != null) {
                return new SyncResult(data, STATUS_SUCCESS);
            }
            // 为空，重新获取
            EpisodeReplayInfo.ChunkFetchInfo fetchInfo = replayInfo.seekChunk(dataType, dataBlockIdx);
            if (fetchInfo == null) {
                log.info("MediaInfo-mismatches-EpisodeReplayInfo-in-" + episodeId);
                return EMPTY_RESULT;
            }
            Response<ResponseBody> response = null;
            if (ossFetcher != null) {
                try {
                    response = ossFetcher.download(episodeId, replayInfo.getDataVersion(), replayInfo.getLivecastTimestamp(),
                            fetchInfo.getType(), fetchInfo.getIndex());
                } catch (IOException e) {
                    response = null;
                    log.info("syncReplayData", "oss IOException", e);
                }
            }
            // A null OSS result, whether from a missing downloader, a failed download or an
            // IOException, falls back to the replay API.
            if (response == null) {
                try {
                    response = replayApi.fetchChunkData(fetchInfo).execute();
                } catch (IOException e) {
                    response = null;
                    log.info("syncReplayData", "api IOException", e);
                }
            }

            // Verification runs before the cache write, so bytes that fail the check never reach
            // the cache.
            if (response != null && response.isSuccessful() && response.body() != null) {
                try {
                    data = response.body().bytes();
                    // 校验 md5
                    if (fetchInfo.verifyChunk(new ByteArrayInputStream(data))) {
                        // 写入缓存
                        if (cache != null) {
                            // Only IllegalStateException is caught here; any other runtime
                            // exception from put propagates out of fetch.
                            try {
                                cache.put(key, data);
                            } catch (IllegalStateException e) {
                                // 忽略缓存写入失败
                            }
                        }
                        return new SyncResult(data, STATUS_SUCCESS);
                    } else {
                        log.info("verifyMd5Fail", key);
                    }
                } catch (IOException e) {
                    log.info("syncReplayData", "response IOException", e);
                }
            }
            // Reached on an HTTP failure, an empty body, a failed check or a read error.
            return EMPTY_RESULT;
        }
    }

    /**
     * Returns null on any failure. A non-successful response leaves it null, a null body throws
     * and is caught, and catching Throwable also covers network errors and cancellation.
     */
    private EpisodeReplayInfo fetchReplayInfo(int episodeId, int dataVersion) {
        EpisodeReplayInfo replayInfo = null;
        try {
            Call<EpisodeReplayInfo> call = replayApi.fetchReplayInfo(episodeId, dataVersion);
            // The call is registered before execute so cancelAll can cancel it while it blocks,
            // and it is removed in finally whether it succeeds or throws.
            synchronized (activeCalls) {
                activeCalls.add(call);
            }
            Response<EpisodeReplayInfo> response;
            try {
                response = call.execute();
            } finally {
                synchronized (activeCalls) {
                    activeCalls.remove(call);
                }
            }
            if (response.isSuccessful()) {
                replayInfo = response.body();
                if (replayInfo == null) {
                    throw new IllegalArgumentException("response body is null");
                }
            }
        } catch (Throwable e) {
            log.info("getEpisodeReplayInfoError", "episodeId", episodeId, "dataVersion", dataVersion, e);
        }
        return replayInfo;
    }

    private EpisodeReplayInfo loadOfflineReplayInfo(int episodeId, int dataVersion) {
        byte[] bytes = ReplayCache.readFile(storage.getReplayInfoPath(episodeId, dataVersion));
        // new String(bytes) decodes with the platform's default charset; the result is null when
        // readFile returns no bytes.
        return bytes != null ? JsonUtils.fromJson(new String(bytes), EpisodeReplayInfo.class) : null;
    }
}
