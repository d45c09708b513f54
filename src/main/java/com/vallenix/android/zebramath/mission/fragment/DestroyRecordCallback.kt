package com.vallenix.android.zebramath.mission.fragment

import java.io.File

object DestroyRecordCallback : (File, Long) -> Unit {
    /**
     * Both arguments are ignored, so the recording is neither returned nor deleted here.
     */
    override fun invoke(file: File, durationMs: Long) {
        // the recorded file is not used
    }
}
