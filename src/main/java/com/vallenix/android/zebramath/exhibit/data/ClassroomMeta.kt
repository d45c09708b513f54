/*
 * Data for one class session, extending BaseData, with its objectives as Paragraph items and a
 * nullable OralTeacher. Only progress, title, keynoteCoverUrl and playBackUrl have defaults, so
 * every other constructor argument must be given.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class ClassroomMeta(
        // 课 id
        var id: Long,
        // 课程类型
        var classType: Int,
        // 第几周
        var weekNum: Int,
        // 课程进度
        var progress: String = "",
        // 上课状态
        var status: Int,
        var startTime: Millis,
        var endTime: Millis,
        var showReport: Boolean,
        // 积分
        var point: Int,
        var objective: List<Paragraph>,
        var title: String = "",
        var keynoteCoverUrl: String = "",
        var showPlayBack: Boolean,
        var playBackUrl: String = "",
        var oralTeacher: OralTeacher?
) : BaseData()
