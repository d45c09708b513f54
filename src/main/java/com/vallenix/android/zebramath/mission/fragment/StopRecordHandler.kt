/*
 * Runs checkParameter on a message built from the recorded file path, then passes the file and
 * length unchanged to onStopped.
 */
package com.vallenix.android.zebramath.mission.fragment

import java.io.File
import unnamed.checkParameter

class StopRecordHandler(
    val fragment: QuestionFragment,
    val onStopped: (File, Long) -> Unit
) : (File, Long) -> Unit {
    override fun invoke(audioFile: File, length: Long) {
        fragment.checkParameter("record stopped " + audioFile.absolutePath)
        onStopped(audioFile, length)
    }
}
