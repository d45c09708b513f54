/*
 * Counts a recording down from 60, one step per second, switches to the cancel-or-send state in
 * the last ten seconds and stops the recording at zero.
 */
package com.vallenix.android.zebramath.exhibit.activity

import kotlinx.coroutines.delay

/**
 * 启动倒计时
 */
internal suspend fun ExhibitDetailActivity.runCountdown() {
    countDown = 60
    if (countDown > 0) {
        delay(1000)
    } else {
        stopRecord(false, true, 1)
        recordStatusView.showTip("说话时间超长")
        return
    }
    while (true) {
        countDown--
        if (countDown <= 10 && recordStatus != 2 && isRecording) {
            showCancelSendState()
        }
        // At zero the recording is stopped and the too-long tip shown.
        if (countDown <= 0) {
            stopRecord(false, true, 1)
            recordStatusView.showTip("说话时间超长")
            break
        } else {
            delay(1000)
        }
    }
}
