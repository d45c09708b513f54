/*
 * Prefetches replay chunks on one background thread. The constructor sets up a ReplaySyncer with
 * the replay info, the prefetch cache and the offline flag. prefetch queues one task for each data
 * type and index pair, and each task calls the syncer's fetch; in online mode, fetch writes
 * verified chunks into the cache. The tasks run one at a time, in the order they were queued.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在单线程中预加载回放数据
 */
public final class ReplayPrefetcher {
    int episodeId;
    public ReplaySyncer syncer;
    /**
     * A single-thread executor, so queued fetches never overlap.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public ReplayPrefetcher(int episodeId, int dataVersion, EpisodeReplayInfo replayInfo, PrefetchReplayCache prefetchCache, boolean offlineMode) {
        this.episodeId = episodeId;
        syncer = new ReplaySyncer(dataVersion);
        syncer.setReplayInfo(replayInfo);
        syncer.setCache(prefetchCache);
        syncer.setOffline(offlineMode);
    }

    /**
     * All tasks are built first and then submitted. Each fetch result is discarded, so any lasting
     * effect comes from the syncer, such as cache writes or stored replay info.
     */
    public final void prefetch(Map<ReplayDataType, Set<Integer>> dataTypeIndexMap) {
        List<Runnable> runnables = new ArrayList<>();
        for (Map.Entry<ReplayDataType, Set<Integer>> entry : dataTypeIndexMap.entrySet()) {
            for (Integer index : entry.getValue()) {
                runnables.add(new Runnable() {
                    @Override
                    public final void run() {
                        ReplayPrefetcher dataSyncer = ReplayPrefetcher.this;
                        int episodeId = dataSyncer.episodeId;
                        ReplayDataType dataType = entry.getKey();
                        // Unboxes the Integer; a null element in the set would throw
                        // NullPointerException here.
                        int dataBlockIdx = index;
                        if (dataSyncer.syncer != null) {
                            dataSyncer.syncer.fetch(episodeId, dataType, dataBlockIdx);
                        } else {
                            ReplaySyncer.SyncResult result = ReplaySyncer.EMPTY_RESULT;
                        }
                    }
                });
            }
        }
        for (Runnable runnable : runnables) {
            executor.execute(runnable);
        }
    }
}
