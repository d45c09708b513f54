/*
 * Holds one remark on a work as the server describes it: who left it (a user profile or a
 * teacher), its ShowRemarkType code in type, and the audio, sticker, video or live-class fields
 * that go with that kind. Every field is mutable and starts as zero, false or null.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.data.BaseData

/**
 * 作品（秀）的一条点评：老师的语音/视频/贴纸点评，或用户录的语音评论。
 */
class ShowRemark : BaseData() {

    // -1 为本地刚录好、还没上传的评论
    var id: Long = 0

    var showId: Long = 0

    var missionId: Int = 0

    // 评论者：teacherId 为 0 时是用户（profile），否则是老师（teacher）
    var userId: Int = 0

    var profile: Profile? = null

    var teacherId: Int = 0

    var teacher: Teacher? = null

    // ShowRemarkType.type
    var type: Int = ShowRemarkType.AUDIO.type

    var audioUrl: String? = null

    // 语音时长，毫秒
    var duration: Long = 0

    // 点评时间，负数为不显示
    var remarkTime: Millis = 0

    var read: Boolean = false

    var stickerVO: StickerVO? = null

    var videoUrl: String? = null

    var videoCoverImageUrl: String? = null

    var videoImageWidth: Int = 0

    var videoImageHeight: Int = 0

    // 直播课视频点评
    var liveShowRemark: LiveShowRemark? = null

    /**
     * A teacher reviewer's display name and avatar image url, both null until set.
     */
    class Teacher : BaseData() {
        var name: String? = null
        var imageUrl: String? = null
    }

    class StickerVO : BaseData() {
        var stickerUrl: String? = null
    }
}
