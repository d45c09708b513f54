/*
 * Holds the four values that LivePlayEngine's audio send, receive and recording calls pass on to
 * identify a track. Whether groupId or ssrc applies depends on type, and none of the values is
 * checked.
 */
package com.vallenix.engine.sdk.api;

// 对等端音频流信息
public class AudioTrackInfo {
    private int type;                  // 音频流类型                                 引用: AudioTrackType类型常量
    private long groupId;              // 分组ID, type为AUDIO_TRACK_TYPE_GROUP时有效
    private int userId;                // 用户ID
    private long ssrc;                 // ssrc, type为AUDIO_TRACK_TYPE_DEFAULT时有效

    public AudioTrackInfo(int type, long groupId, int userId, long ssrc) {
        this.type = type;
        this.groupId = groupId;
        this.userId = userId;
        this.ssrc = ssrc;
    }
}
