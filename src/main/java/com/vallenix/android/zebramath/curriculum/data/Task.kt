package com.vallenix.android.zebramath.curriculum.data

import com.zensazo.android.common.data.BaseData

/**
 * 任务
 */
data class Task(
        /**
         * 任务所属阶段
         */
        val level: Int,

        /**
         * 任务所属周
         */
        val weekNum: Int,

        /**
         * 任务所属天
         */
        val dayNum: Int,

        val title: String? = null,

        /**
         * 任务id
         */
        val missionId: Int,

        /**
         * 任务是否被锁定
         */
        val locked: Boolean,

        /**
         * 完成了多少颗星星
         */
        val starNum: Int,

        /**
         * 任务类型
         */
        val type: Int,

        val episodeId: Int,

        val episodeDate: Int,

        val episodeImageUrl: String? = null,

        /**
         * Whether the stars of the task are shown.
         */
        val showOpen: Boolean = false,

        /**
         * The server's own id of the mission; the course player's share and report use it.
         */
        val rawMissionId: Int = 0,

        /**
         * Whether the task has been shared.
         */
        val shared: Boolean = false
) : BaseData()
