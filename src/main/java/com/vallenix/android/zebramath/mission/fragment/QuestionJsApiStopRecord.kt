package com.vallenix.android.zebramath.mission.fragment

class QuestionJsApiStopRecord(
    val fragment: QuestionFragment,
    val onReturn: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.onStopRecord { audioFile, startTime ->
            val filePath = audioFile.absolutePath
            // startTime is divided by 1000.0, so 2500 becomes duration 2.5.
            onReturn(
                QuestionFragment.jsonOf(
                    "localPath" to "file://$filePath",
                    "duration" to startTime / 1000.0
                )
            )
        }
    }
}
