/*
 * Works out which replay data chunks hold the start of each page and asks a prefetcher to load
 * them ahead of playback. initPageStepPosition reads the episode's replay info from the room
 * interface and, when a page mapping exists, builds the prefetcher and a map from data type to
 * chunk indexes. The presenter owns that prefetcher: detach cancels its syncer and shuts down its
 * executor, so detach has to follow any call that created one.
 */
package com.vallenix.tutor.live.module.ReplayPagePosition;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.common.data.episode.ReplaySummaryInfo;
import com.vallenix.tutor.live.common.mvp.BaseP;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ListUtils;
import unnamed.ReplayMediaInfo;
import unnamed.ReplayPagePositionContract;
import unnamed.ReplayPrefetcher;
import unnamed.StringDecoder;

public class ReplayPagePositionPresenter extends BaseP<ReplayPagePositionContract.IView> {
    private ReplayPrefetcher chunkPrefetcher;

    @Override
    public void detach() {
        super.detach();
        // The prefetcher stays null until a page mapping was found and construction succeeded, and
        // its syncer can also be null, so each is checked.
        if (this.chunkPrefetcher != null) {
            if (this.chunkPrefetcher.syncer != null) {
                this.chunkPrefetcher.syncer.cancelAll();
            }
            this.chunkPrefetcher.executor.shutdown();
        }
    }

    @Override
    public Class<ReplayPagePositionContract.IView> getViewClass() {
        return ReplayPagePositionContract.IView.class;
    }

    public void initPageStepPosition(int courseId) {
        EpisodeReplayInfo replay = getRoomInterface().getEpisodeReplayInfo();
        if (replay == null) {
            return;
        }
        ReplaySummaryInfo.PageToInfo pageToInfo = replay.getPageToInfo();
        if (pageToInfo != null) {
            initReplayChunkPrefetcher(getRoomInterface().getDataManager().getLiveEpisode().getId(), courseId, replay, pageToInfo);
            getV();
        }
    }

    private void initReplayChunkPrefetcher(int episodeId, int classId, EpisodeReplayInfo replay, ReplaySummaryInfo.PageToInfo pageToInfo) {
        try {
            // The media info string is decoded to bytes and parsed into the chunk lookup; an
            // exception here or in any later step ends the method before prefetch runs.
            ReplayMediaInfo replayMediaInfo = ReplayMediaInfo.parse(ByteBuffer.wrap(StringDecoder.decode(replay.getMediaInfo())));
            this.chunkPrefetcher = new ReplayPrefetcher(episodeId, classId, replay, getRoomInterface().getSceneInterface(), getRoomInterface().getDataManager().isOfflineMode());
            ReplayPrefetcher replayPrefetcher = this.chunkPrefetcher;
            List<Long> nptList = new ArrayList();
            for (ReplaySummaryInfo.PageToInterval interval : pageToInfo.getPageToIntervals()) {
                nptList.add(Long.valueOf(interval.getStartNpt()));
            }
            // Linked collections keep order: types in enum order, chunks in page order, with
            // repeats merged. Example: pages starting at npt 0, 5000 and 9000, where findIndex
            // puts the first two in chunk 0 and the last in chunk 1, give {0, 1}; a page with no
            // match (-1) is dropped.
            Map<ReplayDataType, Set<Integer>> indexes = new LinkedHashMap();
            for (ReplayDataType type : ReplayDataType.values()) {
                if (type != ReplayDataType.MEDIA_INFO) {
                    Set<Integer> chunks = new LinkedHashSet();
                    for (Long npt : nptList) {
                        int MatchIndex = replayMediaInfo.findIndex(type, npt.longValue());
                        if (MatchIndex != -1) {
                            chunks.add(Integer.valueOf(MatchIndex));
                        }
                    }
                    // Types where no page matched are left out, so prefetch only sees non-empty
                    // sets.
                    if (!ListUtils.isEmpty(chunks)) {
                        indexes.put(type, chunks);
                    }
                }
            }
            replayPrefetcher.prefetch(indexes);
        } catch (Exception e) {
        }
    }
}
