/*
 * Holds one replay's metadata and turns it into download plans: per-type chunk counts with their
 * CHV hash arrays, resource ids, encoded media info and a ReplaySummaryInfo. getChunkGroupInfo
 * lazily pairs each chunk type's count with its hash array. seekChunk, toChunkIterable and
 * checkOutDirtyChunksByDiff all read those pairs to produce ChunkFetchInfo items, the iterables
 * through ChunkFetchIterator. Each item carries a lowercased hash only when isChunkDataEncrypted
 * holds, and verifyChunk checks downloaded bytes against it. toResourceIterable walks resourceIds
 * and types each one from the summary's resource-type map, while the remaining getters delegate to
 * summaryInfo and fall back to null, false or an empty list when it is absent.
 */
package com.vallenix.tutor.live.common.data.episode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vallenix.tutor.live.data.replay.OSSToken;
import com.vallenix.tutor.live.engine.common.widget.config.KeynoteH5ClientConfig;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import okio.ByteString;

import unnamed.EventLogger;
import unnamed.LogFactory;
import unnamed.ReplayMediaInfo;
import unnamed.IoUtils;
import unnamed.StringDecoder;

/**
 * 回放信息类
 */
public class EpisodeReplayInfo extends BaseReplayData
{
    /**
     * Shared by all instances; verifyChunk writes its empty-hash and mismatch events here.
     */
    private static EventLogger debugLog = LogFactory.getLogger("episodeReplayInfo");

    /**
     * Must be above zero, together with every count matching its CHV array length, for
     * isChunkDataEncrypted to hold and for hashes to be attached to fetched chunks.
     */
    private int CHF;
    /**
     * Chunk counts per data type; getChunkGroupInfo pairs each with the CHV array of the same
     * type, and the count bounds seekChunk and the fetch iterators.
     */
    private int userDataChunkCount;
    private int audioRtpChunkCount;
    private int audioRtcpChunkCount;
    private int videoRtpChunkCount;
    private int videoRtcpChunkCount;
    private int videoSlimRtpChunkCount;
    private int videoSlimRtcpChunkCount;
    private long durationMs;
    private long livecastTimestamp;
    /**
     * Per-chunk hash strings indexed by chunk index. They are attached to fetch items only when
     * isChunkDataEncrypted holds, and equalsOnChunk compares them between two infos.
     */
    private String[] userDataChunkCHV;
    private String[] audioRtpChunkCHV;
    private String[] audioRtcpChunkCHV;
    private String[] videoRtpChunkCHV;
    private String[] videoRtcpChunkCHV;
    private String[] videoSlimRtpChunkCHV;
    private String[] videoSlimRtcpChunkCHV;
    /**
     * Walked in order by ResourceFetchIterator; its length fixes how many resources are fetched.
     */
    private String[] resourceIds;
    private String mediaInfo;  // serialized object: ReplayMediaInfo

    private ReplayMediaInfo replayMediaInfo;   // 解析缓存，使用 getReplayMediaInfo()
    private Boolean cacheEncrypted = null;     // 是否加密，使用 isChunkDataEncrypted()
    private volatile ChunkGroupInfo[] cacheGroupInfoSet;    // ReplayChunkGroupInfo 对象成员类缓存，使用 getChunkGroupInfo()

    /**
     * Source of live stages, resource types and room configs; may be null, in which case the
     * delegating getters return null, false or an empty list.
     */
    private ReplaySummaryInfo summaryInfo;
    private OSSToken ossToken;
    /** Bytes of the whole offline download, and of the slim one (without the video chunks). */
    private long offlineSize;
    private long slimOfflineSize;

    /**
     * Decodes mediaInfo through StringDecoder, wraps the bytes and parses them on first use, then
     * returns the cached object; a null parse result leaves the cache empty, so the next call
     * parses again.
     */
    public ReplayMediaInfo getReplayMediaInfo()
    {
        if (null == replayMediaInfo) {
            ByteBuffer mediaInfoBuffer = ByteBuffer.wrap(StringDecoder.decode(getMediaInfo()));
            replayMediaInfo = ReplayMediaInfo.parse(mediaInfoBuffer);
        }
        return replayMediaInfo;
    }

    public String getMediaInfo()
    {
        return mediaInfo;
    }

    public String[] getResourceIds()
    {
        return resourceIds;
    }


    public int getUserDataChunkCount()
    {
        return userDataChunkCount;
    }

    public int getAudioRtpChunkCount()
    {
        return audioRtpChunkCount;
    }

    public int getAudioRtcpChunkCount()
    {
        return audioRtcpChunkCount;
    }

    public int getVideoRtpChunkCount()
    {
        return videoRtpChunkCount;
    }

    public int getVideoRtcpChunkCount()
    {
        return videoRtcpChunkCount;
    }

    public int getVideoSlimRtpChunkCount()
    {
        return videoSlimRtpChunkCount;
    }

    public int getVideoSlimRtcpChunkCount()
    {
        return videoSlimRtcpChunkCount;
    }

    /**
     * toChunkIterable uses this to decide whether a slim download also fetches the slim video
     * groups.
     */
    public boolean isSlimReplayWithVideo()
    {
        return this.isWithSlimVersion() && getVideoSlimRtpChunkCount() > 0;
    }

    public List<Integer> getTraceUserIds() {
        return summaryInfo == null ? null : summaryInfo.getTraceUserIds();
    }

    public boolean usingUnifiedQuiz()
    {
        return summaryInfo == null ? false : summaryInfo.usingUnifiedQuiz();
    }

    public boolean usingSmallUnifiedQuiz()
    {
        return summaryInfo == null ? false : summaryInfo.usingSmallUnifiedQuiz();
    }

    public List<ReplaySummaryInfo.TBizInfo> getBizInfos()
    {
        return summaryInfo != null ? summaryInfo.getBizInfos() : null;
    }

    public List<WebAppInfo> getWebAppZips()
    {
        return summaryInfo != null ? summaryInfo.getWebAppZips() : null;
    }

    public List<ReplaySummaryInfo.TImageMessageInfo> getImageMessageInfos()
    {
        return summaryInfo != null ? summaryInfo.getImageMessageInfos() : null;
    }

    public ReplaySummaryInfo.PageToInfo getPageToInfo()
    {
        return summaryInfo == null ? null : summaryInfo.getPageToInfo();
    }

    @NonNull
    public List<KeynoteH5ClientConfig> getKeynoteH5ClientConfigs()
    {
        if (summaryInfo != null) {
            return summaryInfo.getKeynoteH5ClientConfigs();
        } else {
            // A fresh list on each call, so the @NonNull promise holds even without a summary.
            return new ArrayList<>();
        }
    }


    public OSSToken getOSSToken()
    {
        return ossToken;
    }

    /**
     * Returns the end of the first recess stage covering npt, or -1 when mediaInfo, the summary or
     * its stages are missing or no recess stage matches. A stage matches from 1000 before its
     * start up to, but not including, its end: with start 60000 and end 120000, npt 59500 passes
     * (59000 <= 59500 < 120000) and returns 120000, while npt 120000 does not.
     */
    public long getRecessEndNpt(long npt)
    {
        if (mediaInfo == null || summaryInfo == null || summaryInfo.getLiveStages() == null || summaryInfo.getLiveStages().size() <= 0)
        {
            return -1;
        }
        for (LiveStage stage : summaryInfo.getLiveStages())
        {
            if (LiveStage.LIVE_STAGE.getStage(stage.getType()) == LiveStage.LIVE_STAGE.RECESS)
            {
                if (stage.getStartNpt() - 1000L <= npt && stage.getEndNpt() > npt)
                {
                    return stage.getEndNpt();
                }
            }
        }
        return -1;
    }

    public long getLivecastTimestamp(){
        return this.livecastTimestamp;
    }

    public long getOfflineSize() {
        return offlineSize;
    }

    public long getSlimOfflineSize() {
        return slimOfflineSize;
    }

    /**
     * Computed once and cached in the Boolean. It is true only when CHF is positive and each of
     * the seven counts equals its CHV array's length, so indexing a hash by any index below the
     * count stays in bounds. Short-circuiting means the arrays are not read when CHF is zero or
     * below.
     */
    private boolean isChunkDataEncrypted()
    {
        if (cacheEncrypted == null) {
            cacheEncrypted = (CHF > 0) &&
                    (userDataChunkCount == userDataChunkCHV.length) &&
                    (audioRtpChunkCount == audioRtpChunkCHV.length) &&
                    (audioRtcpChunkCount == audioRtcpChunkCHV.length) &&
                    (videoRtpChunkCount == videoRtpChunkCHV.length) &&
                    (videoRtcpChunkCount == videoRtcpChunkCHV.length) &&
                    (videoSlimRtpChunkCount == videoSlimRtpChunkCHV.length) &&
                    (videoSlimRtcpChunkCount == videoSlimRtcpChunkCHV.length);
        }
        return cacheEncrypted;
    }

    /**
     * Builds the seven groups on first use, then finds the matching type by linear search.
     * MEDIA_INFO gets null because it has no group. Counts are captured at that first call, while
     * the arrays are held by reference.
     */
    private ChunkGroupInfo getChunkGroupInfo(ReplayDataType type)
    {
        if (this.cacheGroupInfoSet == null) {
            // The volatile field is assigned only after the whole array is built, so readers see
            // either null or a complete table.
            this.cacheGroupInfoSet = new ChunkGroupInfo[]{
                    new ChunkGroupInfo(ReplayDataType.USER_DATA,        this.userDataChunkCount,        this.userDataChunkCHV),
                    new ChunkGroupInfo(ReplayDataType.AUDIO_RTCP,       this.audioRtcpChunkCount,       this.audioRtcpChunkCHV),
                    new ChunkGroupInfo(ReplayDataType.AUDIO_RTP,        this.audioRtpChunkCount,        this.audioRtpChunkCHV),
                    new ChunkGroupInfo(ReplayDataType.VIDEO_RTCP,       this.videoRtcpChunkCount,       this.videoRtcpChunkCHV),
                    new ChunkGroupInfo(ReplayDataType.VIDEO_RTP,        this.videoRtpChunkCount,        this.videoRtpChunkCHV),
                    new ChunkGroupInfo(ReplayDataType.VIDEO_SLIM_RTCP,  this.videoSlimRtcpChunkCount,   this.videoSlimRtcpChunkCHV),
                    new ChunkGroupInfo(ReplayDataType.VIDEO_SLIM_RTP,   this.videoSlimRtpChunkCount,    this.videoSlimRtpChunkCHV),
            };
        }

        for (ChunkGroupInfo info : this.cacheGroupInfoSet) {
            if (info.type == type) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns null for a type without a group or for an index at or past the group's count;
     * otherwise it returns the item, with a hash only when data is encrypted. With 3 AUDIO_RTP
     * chunks, index 2 is the last valid one and index 3 gives null.
     */
    public ChunkFetchInfo seekChunk(ReplayDataType type, int index)
    {
        ChunkGroupInfo groupInfo = getChunkGroupInfo(type);
        String chvStr = null;
        if (groupInfo != null && index < groupInfo.chunkCount) {
            if (isChunkDataEncrypted()) {
                chvStr = groupInfo.chunkHashValues[index];
            }
            return new ChunkFetchInfo(type, groupInfo.chunkCount, index, chvStr);
        } else {
            return null;
        }
    }

    /**
     * Each iterator() call picks the types again and returns a new ChunkFetchIterator, so the
     * iterable can be walked many times. Slim mode fetches user data and audio, plus slim video
     * only if isSlimReplayWithVideo holds; full mode fetches user data, audio and full video.
     * Within each medium, RTCP comes before RTP.
     */
    public Iterable<ChunkFetchInfo> toChunkIterable(boolean isSlim)
    {
        return new Iterable<ChunkFetchInfo>() {
            @Override
            public final Iterator<ChunkFetchInfo> iterator()
            {
                if (isSlim) {
                    if (isSlimReplayWithVideo()) {
                        return new ChunkFetchIterator(
                                new ReplayDataType[]{
                                        ReplayDataType.USER_DATA,
                                        ReplayDataType.AUDIO_RTCP,
                                        ReplayDataType.AUDIO_RTP,
                                        ReplayDataType.VIDEO_SLIM_RTCP,
                                        ReplayDataType.VIDEO_SLIM_RTP});
                    } else {
                        return new ChunkFetchIterator(
                                new ReplayDataType[]{
                                        ReplayDataType.USER_DATA,
                                        ReplayDataType.AUDIO_RTCP,
                                        ReplayDataType.AUDIO_RTP});
                    }
                } else {
                    return new ChunkFetchIterator(
                            new ReplayDataType[]{
                                    ReplayDataType.USER_DATA,
                                    ReplayDataType.AUDIO_RTCP,
                                    ReplayDataType.AUDIO_RTP,
                                    ReplayDataType.VIDEO_RTCP,
                                    ReplayDataType.VIDEO_RTP});
                }
            }
        };
    }

    public Iterable<ResourceFetchInfo> toResourceIterable()
    {
        return new Iterable<ResourceFetchInfo>() {
            @Override
            public final Iterator<ResourceFetchInfo> iterator()
            {
                return new ResourceFetchIterator();
            }
        };
    }

    /**
     * Lists the chunks to refetch compared with a previously stored info. With no previous info or
     * a different data version, all seven types are dirty; with the same livecast timestamp, none
     * are; otherwise only types whose count or hash list differs are dirty.
     */
    public Iterable<ChunkFetchInfo> checkOutDirtyChunksByDiff(EpisodeReplayInfo preReplayData)
    {
        ReplayDataType[] dataTypes = new ReplayDataType[]
                {
                        ReplayDataType.USER_DATA,
                        ReplayDataType.AUDIO_RTCP,
                        ReplayDataType.AUDIO_RTP,
                        ReplayDataType.VIDEO_RTCP,
                        ReplayDataType.VIDEO_RTP,
                        ReplayDataType.VIDEO_SLIM_RTCP,
                        ReplayDataType.VIDEO_SLIM_RTP,
                };

        if (preReplayData == null || (this.getDataVersion() != preReplayData.getDataVersion())) {
            // nothing to do
        } else if(this.getLivecastTimestamp() == preReplayData.getLivecastTimestamp()) {
            // An equal timestamp under the same version is treated as unchanged data, so the
            // result yields nothing.
            dataTypes = new ReplayDataType[]{};
        } else {
            // remove not-dirty types
            int count = 0;
            // Compacts differing types to the front in place; count never exceeds i, so no unread
            // entry is overwritten. If only AUDIO_RTP and VIDEO_RTP differ, count ends at 2 and
            // the copy holds those two in their original order.
            for (int i=0; i<dataTypes.length; i++) {
                boolean same = this.equalsOnChunk(preReplayData, dataTypes[i]);
                if (!same) {
                    dataTypes[count] = dataTypes[i];
                    count++;
                }
            }
            dataTypes = Arrays.copyOf(dataTypes, count);
        }
        // Copied into a final local so the anonymous iterable can capture it; each iterator() call
        // starts a new walk, and ChunkFetchIterator skips types with no chunks.
        final ReplayDataType[] dirtyTypes = dataTypes;

        return new Iterable<ChunkFetchInfo>() {
            @Override
            public final Iterator<ChunkFetchInfo> iterator() {
                return new ChunkFetchIterator(dirtyTypes);
            }
        };
    }
    //-----------------------------------------------专用私有类-----------------------------------


    private boolean equalsOnChunk(EpisodeReplayInfo other, ReplayDataType type)
    {
        // Groups are equal when their counts match and every hash at the same index is equal under
        // case-sensitive comparison of the stored strings; two empty groups are equal. The loop
        // stops at the first difference.
        boolean equal = true;
        ChunkGroupInfo myGroupInfo = this.getChunkGroupInfo(type);
        ChunkGroupInfo otherGroupInfo = other.getChunkGroupInfo(type);
        if (myGroupInfo.chunkCount != otherGroupInfo.chunkCount) {
            equal = false;
        } else {
            for (int i = 0; i < myGroupInfo.chunkCount; i++) {
                if (!myGroupInfo.chunkHashValues[i].equals(otherGroupInfo.chunkHashValues[i])) {
                    equal = false;
                    break;
                }
            }
        }
        return equal;
    }

    /**
     * Bundles one type with its count and hash array. The array is the outer field itself, and its
     * length may differ from the count when the data is not encrypted.
     */
    static final class ChunkGroupInfo
    {
        public final ReplayDataType type;
        public final int chunkCount;
        public final String[] chunkHashValues;

        public ChunkGroupInfo(ReplayDataType type, int chunkCount, String[] chunkHashValues)
        {
            this.type = type;
            this.chunkCount = chunkCount;
            this.chunkHashValues = chunkHashValues;
        }
    }

    /**
     * Walks the given types' chunks group by group, in the order given, yielding one
     * ChunkFetchInfo per chunk index.
     */
    final class ChunkFetchIterator implements Iterator
    {
        private ChunkGroupInfo[] groups;
        private final int groupCount;
        private int groupIndex;
        private int chunkIndex;

        private ChunkFetchIterator(ReplayDataType... dataTypes)
        {
            this.groups = new ChunkGroupInfo[dataTypes.length];
            int index = 0;
            for (ReplayDataType type : dataTypes) {
                this.groups[index] = EpisodeReplayInfo.this.getChunkGroupInfo(type);
                index++;
            }
            // Drops groups with no chunks by moving the non-empty ones to the front; groupCount
            // marks how many leading slots are in use.
            int count = 0;
            for (int i = 0; i < this.groups.length; i++) {
                if (this.groups[i].chunkCount > 0) {
                    this.groups[count] = this.groups[i];
                    count++;
                }
            }
            this.groupCount = count;
            this.groupIndex = 0;
            // Starts one before the first chunk, so the first next() lands on index 0 of group 0.
            this.chunkIndex = -1;
        }

        @Override
        public final boolean hasNext()
        {
            // False when no group is left or the cursor sits on the last chunk of the last group.
            // With counts 2 and 1, next() yields group 0 indexes 0 and 1, then group 1 index 0;
            // groupIndex 1 then equals groupCount-1 and chunkIndex 0 equals 1-1, so iteration
            // ends.
            return (this.groupCount > 0) && !((this.groupIndex == this.groupCount - 1) && (this.chunkIndex == this.groups[this.groupIndex].chunkCount - 1));
        }

        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException("ReplayChunkFetchIterator doesn't support remove operation");
        }

        @Override
        public final Object next()
        {
            if (this.hasNext()) {
                ChunkGroupInfo group;
                // Advances within the current group or moves to index 0 of the next one; every
                // remaining group is non-empty, so that index exists.
                if (this.chunkIndex < this.groups[this.groupIndex].chunkCount - 1) {
                    this.chunkIndex++;
                } else {
                    this.groupIndex++;
                    this.chunkIndex = 0;
                }
                group = this.groups[this.groupIndex];
                String localHashValue = null;
                // Unencrypted data gets a null hash, so verifyChunk accepts these items without
                // reading the stream.
                if (EpisodeReplayInfo.this.isChunkDataEncrypted()) {
                    localHashValue = group.chunkHashValues[chunkIndex];
                }
                return new ChunkFetchInfo(group.type, group.chunkCount, this.chunkIndex, localHashValue);
            } else {
                throw new NoSuchElementException();
            }
        }
    }

    /**
     * As an inner class, it reads the replay id, data version and livecast timestamp from the
     * owning EpisodeReplayInfo at call time.
     */
    public final class ChunkFetchInfo
    {
        private final ReplayDataType type;
        private final int chunkCount;
        private final int index;

        //Encrypted数据，每个chunk的hash字段
        private final String chunkHashValue;

        @Override
        public final String toString()
        {
            return "ReplayChunkFetchInfo{type=" + this.type + ", count=" + this.chunkCount + ", index=" + this.index + ", chv='" + this.chunkHashValue + "'}";
        }

        private ChunkFetchInfo(ReplayDataType type, int count, int index, String chv)
        {
            this.type = type;
            this.chunkCount = count;
            this.index = index;
            // Stores non-empty hashes in lowercase; null and empty values are kept as they are,
            // because verifyChunk tells them apart only for logging.
            this.chunkHashValue = !TextUtils.isEmpty(chv) ? chv.toLowerCase() : chv;
        }

        /**
         * A null or empty hash passes without reading the stream, and only the empty case is
         * logged. Otherwise the MD5 of the stream's bytes, in hex, is compared ignoring case; the
         * stream is consumed, and one that can't be read fails.
         */
        public final boolean verifyChunk(InputStream dataStream)
        {
            if (TextUtils.isEmpty(this.chunkHashValue)) {
                if (this.chunkHashValue != null) {
                    EpisodeReplayInfo.debugLog.info("chvEmpty");
                }
                return true;
            } else {
                String realCHV;
                try {
                    realCHV = ByteString.of(IoUtils.readBytes(dataStream)).md5().hex();
                } catch (IOException e) {
                    realCHV = "";
                }
                boolean checkConfirm = this.chunkHashValue.equalsIgnoreCase(realCHV);
                if (!checkConfirm) {
                    EpisodeReplayInfo.debugLog.info("chvNotMatch", "type", this.type, "index", index, this.chunkHashValue, realCHV);
                }
                return checkConfirm;
            }
        }

        public final ReplayDataType getType()
        {
            return type;
        }

        public final int getIndex()
        {
            return this.index;
        }

        public final int getReplayId()
        {
            return EpisodeReplayInfo.this.getId();
        }

        public final int getDataVersion()
        {
            return EpisodeReplayInfo.this.getDataVersion();
        }

        public final long getLivecastTimestamp()
        {
            return EpisodeReplayInfo.this.livecastTimestamp;
        }
    }

    /**
     * Yields one ResourceFetchInfo per resource id, in array order; the total is fixed when the
     * iterator is created.
     */
    final class ResourceFetchIterator implements Iterator
    {
        private final int count;
        private int index = 0;

        private ResourceFetchIterator()
        {
            // resourceIds must be set before iterating, because its length is read here.
            this.count = EpisodeReplayInfo.this.resourceIds.length;
        }

        @Override
        public final boolean hasNext()
        {
            return this.index < this.count;
        }

        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException("ReplayResourceFetchIterator doesn't support remove operation");
        }

        @Override
        public final Object next()
        {
            if (this.hasNext()) {
                String resourceId = EpisodeReplayInfo.this.resourceIds[this.index++];
                // Falls back to LEGACY_PDF when there is no summary, no type map or no entry for
                // this id; a code that is found is converted through fromInt.
                KeynoteApi.ResourceType resourceType = KeynoteApi.ResourceType.LEGACY_PDF;
                if (summaryInfo != null && null != summaryInfo.getResourceTypes()) {
                    Integer resType = summaryInfo.getResourceTypes().get(resourceId);
                    if (null != resType) {
                        resourceType = KeynoteApi.ResourceType.fromInt(resType);
                    }
                }
                return new ResourceFetchInfo(resourceType, resourceId);
            } else {
                throw new NoSuchElementException();
            }
        }
    }

    /**
     * Pairs a resource id with the type that ResourceFetchIterator resolved for it.
     */
    public final class ResourceFetchInfo
    {
        private final KeynoteApi.ResourceType resourceType;
        private final String resourceId;

        public ResourceFetchInfo(KeynoteApi.ResourceType type, String id)
        {
            this.resourceType = type;
            this.resourceId = id;
        }

        public final KeynoteApi.ResourceType getResourceType()
        {
            return resourceType;
        }

        public final String getResourceId()
        {
            return resourceId;
        }
    }
}
