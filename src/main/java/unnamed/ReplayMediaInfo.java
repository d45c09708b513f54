/*
 * Decodes a replay index buffer into per-stream arrays of positions and answers lookups on them.
 * parse reads, in order, a version int, a duration long and five count-prefixed long arrays for
 * audio RTP, audio RTCP, video RTP, video RTCP and user data. It then reads two count-prefixed
 * byte blocks and, when bytes remain, two slim video arrays. Buffers that end early leave the
 * later arrays null. findIndex and getIndexCount pick one array by ReplayDataType, so a type whose
 * array is null yields -1 or 0.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.vallenix.tutor.live.common.data.episode.ReplayDataType;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class ReplayMediaInfo {
    /**
     * 索引版本
     */
    private int version;
    /**
     * 文件总时长
     */
    private long duration;
    private long[] audioRtpIndex;
    private long[] audioRtcpIndex;
    private long[] videoRtpIndex;
    private long[] videoRtcpIndex;
    private long[] userDataIndex;
    private long[] videoSlimRtpIndex;
    private long[] videoSlimRtcpIndex;

    @SuppressLint("UseSparseArrays")
    private Map<Long, Object> userDataCache = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    private Map<Long, Object> objectCache = new HashMap<>();

    /**
     * 通过buffer解析出ReplayMediaInfo
     */
    public static ReplayMediaInfo parse(ByteBuffer data) {
        // Every read uses the buffer's own byte order and advances its position, so the fields
        // must be read in exactly this sequence. A short buffer throws BufferUnderflowException.
        ReplayMediaInfo mediaInfo = new ReplayMediaInfo();
        mediaInfo.version = data.getInt();
        mediaInfo.duration = data.getLong();
        int indexCount = readCount(data, 8);
        mediaInfo.audioRtpIndex = new long[indexCount];
        readLongs(data, mediaInfo.audioRtpIndex);

        indexCount = readCount(data, 8);
        mediaInfo.audioRtcpIndex = new long[indexCount];
        readLongs(data, mediaInfo.audioRtcpIndex);

        indexCount = readCount(data, 8);
        mediaInfo.videoRtpIndex = new long[indexCount];
        readLongs(data, mediaInfo.videoRtpIndex);

        indexCount = readCount(data, 8);
        mediaInfo.videoRtcpIndex = new long[indexCount];
        readLongs(data, mediaInfo.videoRtcpIndex);

        indexCount = readCount(data, 8);
        mediaInfo.userDataIndex = new long[indexCount];
        readLongs(data, mediaInfo.userDataIndex);

        // data keeps a copy of every byte after the user-data index, including the blocks parsed
        // below, and copying does not advance the buffer position.
        mediaInfo.data = new byte[data.remaining()];
        System.arraycopy(data.array(), data.position(), mediaInfo.data, 0, data.remaining());

        if (!data.hasRemaining()) {
            return mediaInfo;
        }
        // Both byte blocks are read only to move past them, so the slim index after them starts at
        // the right offset.
        indexCount = readCount(data, 1);
        byte[] rtapData = new byte[indexCount];
        data.get(rtapData);
        indexCount = readCount(data, 1);
        rtapData = new byte[indexCount];
        data.get(rtapData);
        if (!data.hasRemaining()) {
            return mediaInfo;
        }
        // slim index data: video only
        indexCount = readCount(data, 8);
        mediaInfo.videoSlimRtpIndex = new long[indexCount];
        readLongs(data, mediaInfo.videoSlimRtpIndex);

        indexCount = readCount(data, 8);
        mediaInfo.videoSlimRtcpIndex = new long[indexCount];
        readLongs(data, mediaInfo.videoSlimRtcpIndex);

        return mediaInfo;
    }

    private static int readCount(ByteBuffer data, int elementSize) {
        int count = data.getInt();
        // Rejects negative counts, and counts larger than the remaining bytes can hold, before any
        // array is allocated. With 20 bytes left and an element size of 8, at most 2 is accepted.
        if (count < 0 || count > data.remaining() / elementSize) {
            throw new BufferUnderflowException();
        }
        return count;
    }

    private static void readLongs(ByteBuffer data, long[] out) {
        for (int i = 0; i < out.length; i++) {
            out[i] = data.getLong();
        }
    }

    private ReplayMediaInfo() {}

    public long getDuration() {
        return duration;
    }

    /**
     * Returns -1 when npt lies past the duration or when the chosen array is null.
     */
    public int findIndex(ReplayDataType dataType, long npt){
        if(npt>duration){
            return -1;
        }
        long[] targetDataIndex= null;
        ReplayDataType type = dataType;
        switch (type){
            case AUDIO_RTP:{
                targetDataIndex= audioRtpIndex;
                break;
            }
            case AUDIO_RTCP:{
                targetDataIndex=audioRtcpIndex;
                break;
            }
            case VIDEO_RTP:{
                targetDataIndex=videoRtpIndex;
                break;
            }
            case VIDEO_RTCP:{
                targetDataIndex=videoRtcpIndex;
                break;
            }
            case VIDEO_SLIM_RTP: {
                targetDataIndex=videoSlimRtpIndex;
                break;
            }
            case VIDEO_SLIM_RTCP:{
                targetDataIndex=videoSlimRtcpIndex;
                break;
            }
            case USER_DATA:{
                targetDataIndex=userDataIndex;
                break;
            }
        }
        if(targetDataIndex==null){
            return -1;
        }
        /*
         * 二分查找可能的最后一个小于等于目标package所在chunk
         */
        int start = 0;
        // Binary search for the last entry not greater than npt, assuming the array is ascending.
        // mid rounds up so that start = mid always makes progress. Example: entries 0, 1000, 2000
        // and npt 1500 give mid 1 (start becomes 1), then mid 2 (end becomes 1), returning 1. When
        // every entry exceeds npt, or the array is empty, the result is 0.
        int end = targetDataIndex.length -1;
        while (start < end) {
            int mid = (end + start + 1) >> 1;
            long midNpt = targetDataIndex[mid];
            if (midNpt > npt) {
                end = mid -1;
            } else {
                start = mid;
            }
        }
        return start;
    }

    /**
     * 返回一个数据项的索引数量
     */
    public int getIndexCount(ReplayDataType dataType) {
        long[] targetDataIndex = null;
        ReplayDataType type = dataType;
        switch (type) {
            case AUDIO_RTP:
                targetDataIndex = audioRtpIndex;
                break;
            case AUDIO_RTCP:
                targetDataIndex = audioRtcpIndex;
                break;
            case VIDEO_RTP:
                targetDataIndex = videoRtpIndex;
                break;
            case VIDEO_RTCP:
                targetDataIndex = videoRtcpIndex;
                break;
            case USER_DATA:
                targetDataIndex = userDataIndex;
                break;
            case VIDEO_SLIM_RTP:
                targetDataIndex = videoSlimRtpIndex;
                break;
            case VIDEO_SLIM_RTCP:
                targetDataIndex = videoSlimRtcpIndex;
                break;
        }
        // Arrays that were never read, such as the slim indexes of a shorter buffer, count as 0.
        return targetDataIndex != null ? targetDataIndex.length : 0;
    }

    /**
     * Raw tail of the parsed buffer, set by parse.
     */
    byte[] data;

}
