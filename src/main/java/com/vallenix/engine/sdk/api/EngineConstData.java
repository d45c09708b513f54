/*
 * Groups the integer codes the SDK uses for user roles, network types, player info events, two log
 * level scales, disconnect reasons, and audio and video track types. Each group is headed by an
 * empty annotation with SOURCE retention. These annotations are dropped at compile time and carry
 * no values or checks, so fields such as AudioTrackInfo.type are plain ints and an out-of-range
 * value is accepted without notice.
 */
package com.vallenix.engine.sdk.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Engine常量定义类
public class EngineConstData {

    /**
     * This marker only labels the group below; it does not restrict which ints may be used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {}
    /**
     * 0 here matches LiveConfig.Builder's default userType, so a config built without setUserType
     * reports an unknown user.
     */
    public static final int USER_TYPE_UNKNOWN  = 0;     // 未知用户类型
    public static final int USER_TYPE_TEACHER  = 1;     // 老师
    public static final int USER_TYPE_STUDENT  = 2;     // 学生
    public static final int USER_TYPE_ADMIN    = 3;     // 管理员
    public static final int USER_TYPE_ASSISTANT= 4;     // 助教
    public static final int USER_TYPE_LADP     = 5;     // 录播设备
    public static final int USER_TYPE_MENTOR   = 6;     // 伴学老师

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetWorkType {}
    /**
     * 0 is also LiveConfig.Builder's default networkType, so an unset builder reports an unknown
     * network.
     */
    public static final int NETWORK_TYPE_UNKNOWN  = 0; // 未知网络
    public static final int NETWORK_TYPE_WIFI     = 1; // wifi网络
    public static final int NETWORK_TYPE_2G       = 2; // 2g网络
    public static final int NETWORK_TYPE_3G       = 3; // 3g网络
    public static final int NETWORK_TYPE_4G       = 4; // 4g网络
    public static final int NETWORK_TYPE_ETHERNET = 5; // 以太网

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerInfo {}
    public static final int PLAYER_INFO_BUFFERING_START = 701;
    public static final int PLAYER_INFO_BUFFERING_END = 702;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EngineLogLevel {}				// 引擎日志级别定义
    /**
     * This engine scale starts at 0 with three levels, while LogLevel below starts at 1 with
     * FATAL. A value must be read against its own group: 2 is INFO here but ERROR in LogLevel.
     */
    public static final int ENGINE_LOG_LEVEL_ERROR   = 0;          // 错误
    public static final int ENGINE_LOG_LEVEL_WARNING = 1;          // 警告
    public static final int ENGINE_LOG_LEVEL_INFO    = 2;          // 信息

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {}
    public static final int LOG_LEVEL_FATAL      = 1;				// 致命错误
    public static final int LOG_LEVEL_ERROR      = 2;				// 错误
    public static final int LOG_LEVEL_WARNING    = 3;				// 警告
    public static final int LOG_LEVEL_INFO       = 4;				// 信息
    public static final int LOG_LEVEL_DEBUG      = 5;				// 调试信息

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisconnectCode {}				// 服务断开原因
    /**
     * These codes are neither ordered nor contiguous (200, 400 to 403, 407, 409, 500), so compare
     * them as exact values, not ranges.
     */
    public static final int DISCONNECT_CODE_NETWORK_ERROR           = 400;   // 网络异常
    public static final int DISCONNECT_CODE_UNAUTHORIZED            = 401;   // 未授权(鉴权失败)
    public static final int DISCONNECT_CODE_OVERTIME                = 402;   // 超时
    public static final int DISCONNECT_CODE_PASSIVE_DISCONNECT      = 403;   // 被动断开
    public static final int DISCONNECT_CODE_KICK                    = 409;   // 被踢
    public static final int DISCONNECT_CODE_RECEIVE_ERROR           = 407;   // 接收错误
    public static final int DISCONNECT_CODE_ACTIVE_DISCONNECT       = 200;   // 主动断开
    public static final int DISCONNECT_CODE_INTERNAL_ERROR          = 500;   // 内部错误


    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioTrackType {}				// 音频流类型定义
    public static final int AUDIO_TRACK_TYPE_DEFAULT  = 0;               // 普通音频
    public static final int AUDIO_TRACK_TYPE_GROUP    = 1;               // 分组语音

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoTrackType {}				// 视频流类型定义
    /**
     * The values skip 3: CAMERA_HD is 4 and GROUP is 5, so code that indexes by track type must
     * allow for the gap.
     */
    public static final int VIDEO_TRACK_TYPE_CAMERA    = 0;               // 摄像头视频流
    public static final int VIDEO_TRACK_TYPE_PLAYER    = 1;               // 播放器
    public static final int VIDEO_TRACK_TYPE_SCREEN    = 2;               // 屏幕分享
    public static final int VIDEO_TRACK_TYPE_CAMERA_HD = 4;               // 高清摄像头视频流
    public static final int VIDEO_TRACK_TYPE_GROUP     = 5;               // 分组视频
}
