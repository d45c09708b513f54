/*
 * Lists the kinds of replay record, each with a key matched locally by fromLocalKey and a key for
 * URLs, plus static predicates that group the kinds into user data, audio, full video, slim video
 * and RTP.
 */
package com.vallenix.tutor.live.common.data.episode;

/**
 * 回放一些数据记录字段
 */
public enum ReplayDataType
{
    MEDIA_INFO("replay_media_info", "media_info"),

    VIDEO_RTP("replay_video_rtp_chunk", "video-rtp-chunks"),
    VIDEO_RTCP("replay_video_rtcp_chunk", "video-rtcp-chunks"),
    AUDIO_RTP("replay_audio_rtp_chunk", "audio-rtp-chunks"),
    AUDIO_RTCP("replay_audio_rtcp_chunk", "audio-rtcp-chunks"),

    VIDEO_SLIM_RTP("replay_video_slim_rtp_chunk", "video-slim-rtp-chunks"),
    VIDEO_SLIM_RTCP("replay_video_slim_rtcp_chunk", "video-slim-rtcp-chunks"),

    USER_DATA("replay_cmd_chunk", "user-data-chunks");

    private String localKey;
    private String urlKey;

    ReplayDataType(String local, String url)
    {
        this.localKey = local;
        this.urlKey = url;
    }


    public final String getUrlKey()
    {
        return this.urlKey;
    }


    /**
     * Searches all constants in a linear scan and calls equals on each stored key, so a null or
     * unknown key returns null instead of throwing.
     */
    public static ReplayDataType fromLocalKey(String localKey)
    {
        for (ReplayDataType dataType : values()) {
            if (dataType.localKey.equals(localKey)) {
                return dataType;
            }
        }
        return null;
    }

    public static boolean isUserDataType(ReplayDataType dataType)
    {
        return dataType == USER_DATA;
    }

    /**
     * False only for MEDIA_INFO and USER_DATA.
     */
    public static boolean isMediaType(ReplayDataType dataType)
    {
        return isAudioMediaType(dataType) || isVideoMediaType(dataType) || isSlimVideoMediaType(dataType);
    }

    public static boolean isAudioMediaType(ReplayDataType dataType)
    {
        return dataType == AUDIO_RTP || dataType == AUDIO_RTCP;
    }

    public static boolean isVideoMediaType(ReplayDataType dataType)
    {
        return dataType == VIDEO_RTP || dataType == VIDEO_RTCP;
    }

    public static boolean isSlimVideoMediaType(ReplayDataType dataType)
    {
        return dataType == VIDEO_SLIM_RTP || dataType == VIDEO_SLIM_RTCP;
    }

    /**
     * True for the three RTP kinds; the RTCP kinds return false.
     */
    public static boolean isRtpMediaType(ReplayDataType dataType)
    {
        return dataType == AUDIO_RTP || dataType == VIDEO_RTP || dataType == VIDEO_SLIM_RTP;
    }
}
