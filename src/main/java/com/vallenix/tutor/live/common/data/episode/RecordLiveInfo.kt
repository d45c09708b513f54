/*
 * Reports student-download mode only when the private play mode equals "studentDownloadVideo"; a
 * null mode gives false.
 */
package com.vallenix.tutor.live.common.data.episode

import com.vallenix.tutor.live.common.data.BaseData

class RecordLiveInfo : BaseData() {
    private var recordLivePlayMode: String? = null

    val isRecordLive = false

    val isStudentDownload: Boolean
        get() = "studentDownloadVideo" == recordLivePlayMode
}
