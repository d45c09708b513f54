package com.vallenix.android.zebramath.exhibit.data

import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.data.BaseData

/**
 * 秀的 meta 信息
 */
open class ShowMeta : BaseData() {

    /**
     * 0 is the unset value.
     */
    var id: Long = 0

    // 用户 id
    var userId: Int = 0

    // 用户信息
    var profile: Profile? = null

    // 打卡场景：题目/讲解视频 id
    // 展示场景：prtfolio id
    var reportId: Long = 0

    // 打卡场景：题目的得星数
    // 展示场景：prtfolio 的得星数
    var starCount: Int = 0

    // 秀的图片地址
    var imageUrl: String? = null

    // 打卡： 打卡题目所属单元
    // 展示：发布时选择的单元
    var missionName: String? = null

    // 打卡： 打卡题目简介
    // 展示：发布时输入的描述
    var showDesc: String? = null

    // 点赞数量
    var likeCount: Int = 0

    // 发布时间
    var publishTime: Millis = 0

    /**
     * return 是否点过赞，true 点过，false 没有点过
     */
    var like: Boolean = false

    /**
     * 辅导老师评语条数
     */
    val teacherRemarkCount : Int = 0


    /**
     * Set independently of teacherRemarkCount, so a nonzero count does not guarantee this is
     * non-null.
     */
    var teacherShowRemark :ShowRemark? = null


    /**
     * 课程信息
     */
    var lessonInfo: String? = null

    var reportType: Int = 0
    /**
     * Read-only, so code cannot change its default after construction.
     */
    val subject: Int = 0
    var missionId: Int = 0

    /**
     * Read-only and null when absent.
     */
    val reportH5Url : String? = null
    var remarkDesc : String? = null

    val userAudioReportUrl : String? = null

}
