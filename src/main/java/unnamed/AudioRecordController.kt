/*
 * Wraps an AudioRecorder set to AAC stream mode so a caller can record to a file and learn the
 * recording length on stop. Recorder errors are posted through a Handler to the looper of the
 * thread that built the controller, then handed to the current onError.
 */
package unnamed

import android.os.Handler
import java.io.File

class AudioRecordController {
    val recorder = AudioRecorder()
    val mainHandler = Handler()
    var onError: ((Throwable) -> Unit)? = null

    init {
        recorder.encoderType = AudioRecorder.ENCODER_AAC
        // Stream mode recycles each encoded buffer right after it is written, so nothing piles up
        // in the ready queue waiting for a poller.
        recorder.streamMode = true
        recorder.setErrorListener { e ->
            mainHandler.post {
                onError?.let {
                    it.invoke(e)
                }
            }
        }
    }

    /** onError under the name the exhibit detail uses. */
    var callback: ((Throwable) -> Unit)?
        get() = onError
        set(value) {
            onError = value
        }

    /** Records into the file until stop. */
    fun start(file: File) = startRecording(file, onError ?: {})

    /** Records AAC into file until stopRecording; errors come back on this thread's looper. */
    fun startRecording(file: File, onError: (Throwable) -> Unit) {
        // A second start while recording is ignored, so the first file and error callback stay in
        // use.
        if (recorder.isRecording()) {
            return
        }
        this.onError = onError
        recorder.outputFile = file
        recorder.setSaving(true)
        recorder.start()
    }

    fun stop(onRecordEnd: (file: File, durationMs: Long) -> Unit) = stopRecording(onRecordEnd)

    fun stopRecording(onRecordEnd: (file: File, durationMs: Long) -> Unit) {
        // If the record loop already ended on its own, for example after an error, the recorder is
        // no longer recording and onRecordEnd is never called.
        if (!recorder.isRecording()) {
            return
        }
        recorder.setSaving(false)
        recorder.stop()

        val file = recorder.outputFile
        file ?: return
        // 16000 Hz × 2 bytes × 1 channel × 8 gives 256000 bits per second of raw PCM.
        val bitsPerSecond = recorder.sampleRate * (recorder.bitDepth / Byte.SIZE_BITS) * recorder.channelCount * Byte.SIZE_BITS
        // totalBytes counts raw PCM input bytes, not encoded output; 32000 bytes gives
        // 32000×8×1000/256000 = 1000 ms.
        val durationMs = (recorder.totalBytes * Byte.SIZE_BITS) * 1000 / bitsPerSecond
        onRecordEnd(file, durationMs)
    }
}
