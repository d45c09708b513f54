/*
 * Wraps a server's audio/video capability report: a numeric code plus a media type and an
 * availability, each decoded from integers by the enums' get methods. BaseLiveController hands it
 * to listeners for message 1005.
 */
package com.vallenix.tutor.live.engine;

// 服务器音视频能力状态
public final class AVServiceStatus {
    public enum AudioVideoType {
        UNKNOWN,
        AUDIO, // 代表 纯语音
        VIDEO; // 代表 语音+视频

        /**
         * Only 1 and 2 are mapped; get(2) is VIDEO, and 0 or any other value is UNKNOWN.
         */
        public static AudioVideoType get(final int type) {
            AudioVideoType ret = UNKNOWN;
            if (type == 1) {
                ret = AUDIO;
            } else if (type == 2) {
                ret = VIDEO;
            }
            return ret;
        }
    }

    public enum ServiceStatus {
        UNKNOWN,
        UNAVAILABLE, // 不可用， 意味着缺乏音视频服务能力
        AVAILABLE; // 可用

        /**
         * Same scheme: 1 is UNAVAILABLE, 2 is AVAILABLE, and anything else is UNKNOWN.
         */
        public static ServiceStatus get(final int status) {
            ServiceStatus ret = UNKNOWN;
            if (status == 1) {
                ret = UNAVAILABLE;
            } else if (status == 2) {
                ret = AVAILABLE;
            }
            return ret;
        }
    }


    public AVServiceStatus(final int code, final AudioVideoType type, final ServiceStatus status) {
        this.code = code;
        this.audioVideoType = type;
        this.serviceStatus = status;
    }

    public final AudioVideoType getAudioVideoType() {
        return audioVideoType;
    }

    public final ServiceStatus getServiceStatus() {
        return serviceStatus;
    }
    private int code;
    private AudioVideoType audioVideoType;
    private ServiceStatus serviceStatus;
}
