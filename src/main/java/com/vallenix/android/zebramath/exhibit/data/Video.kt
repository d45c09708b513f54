package com.vallenix.android.zebramath.exhibit.data

import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.data.BaseData

/**
 * 作品墙里的一条视频作品（抖音式视频流）。
 */
class Video : BaseData() {

    var id: Long = 0

    var userId: Int = 0

    // 发布者
    var profile: Profile? = null

    var missionId: Int = 0

    var videoUrl: String? = null

    // 首帧图与尺寸
    var firstFrameImgUrl: String? = null
    var firstFrameWidth: Int = 0
    var firstFrameHeight: Int = 0

    var likeCount: Int = 0

    // 当前用户是否点过赞
    var liked: Boolean = false

    // 点赞的用户
    var likeUsers: List<Profile>? = null

    // 课程类型与进度，如 "S1" + "第3周"
    var lessonType: String? = null
    var progressName: String? = null

    // 发布时间
    var createdTime: Millis = 0

    // 本地：播放进度（秒），随 JSON 在页面间传递
    var progressTime: Float = 0f

    // 本地：共享元素转场时用的首帧 key
    var playFrameKey: String? = null

    /** The publisher's name for display: empty when the profile or its name is missing. */
    val adapterNullName: String
        get() = profile?.name ?: ""
}
