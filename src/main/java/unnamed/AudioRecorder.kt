/*
 * Captures 16 kHz mono 16-bit microphone audio on a background thread, runs each fixed-size read
 * through a copy or AAC processor, and writes the result to an optional file. start launches the
 * loop and stop clears the shared recording flag and joins the thread; the loop also clears that
 * flag itself when it ends or fails. The saving flag gates encoding, so audio can be read and
 * metered without being stored. Encoded buffers come from a pool of weakly held free buffers and,
 * outside stream mode, go to a bounded queue that pollEncodedBuffer drains.
 */
package unnamed

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.zensazo.android.common.media.exception.AudioRecordException
import com.zensazo.android.common.media.record.AACAudioEncoder
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.WritableByteChannel
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.math.sqrt

class AudioRecorder {

    companion object {
        /**
         * Body of the recording thread; every failure is logged and sent to the error listener,
         * and the finally block releases the AudioRecord, the processor and the output whatever
         * happened.
         */
        private fun runRecordLoop(recorder: AudioRecorder) {
            try {
                val processor = when (recorder.encoderType) {
                    ENCODER_COPY -> CopyBufferProcessor()
                    ENCODER_AAC -> AACAudioEncoder()
                    else -> null
                }?.takeIf { it.init(recorder.sampleRate, recorder.channelCount, recorder.bitDepth, recorder.bitRate) }
                if (processor == null) {
                    throw AudioRecordException("audio encoder initialize failed")
                }
                recorder.encoder = processor

                val inputBufferSize = processor.inputBufferSize
                recorder.maxOutputBufferSize = processor.getMaxOutputBufferSize()
                var minSize = AudioRecord.getMinBufferSize(recorder.sampleRate, recorder.channelConfig, recorder.audioFormat)
                // The record buffer is at least the processor's input size so a single read can
                // fill one whole input block.
                if (minSize < inputBufferSize) {
                    minSize = inputBufferSize
                }
                val audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    recorder.sampleRate,
                    recorder.channelConfig,
                    recorder.audioFormat,
                    minSize)
                recorder.audioRecord = audioRecord
                if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                    throw AudioRecordException("AudioRecord initialize failed")
                }
                audioRecord.startRecording()
                if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    throw AudioRecordException("AudioRecord recording status invalid: " + audioRecord.recordingState)
                }

                val inputBuffer = ByteBuffer.allocateDirect(inputBufferSize)
                val inputByteArray = ByteArray(inputBufferSize)
                val outputFile = recorder.outputFile
                // With no outputFile the audio is still encoded but not written anywhere.
                if (outputFile != null) {
                    val outputStream = FileOutputStream(outputFile)
                    recorder.outputStream = outputStream
                    recorder.outputChannel = Channels.newChannel(outputStream)
                }
                // Reset on each run so the controller's duration covers only this recording.
                recorder.totalBytes = 0
                while (recorder.recording.get()) {
                    inputBuffer.clear()
                    val readBytes = audioRecord.read(inputBuffer, inputBufferSize)
                    // Each read must fill the whole block; a short or negative count ends the
                    // recording with an exception.
                    if (readBytes != inputBufferSize) {
                        throw AudioRecordException("AudioRecord read error: $readBytes")
                    }
                    inputBuffer.limit(readBytes)
                    if (recorder.saving.get()) {
                        var processSuccess = false
                        // When the queue is full the block is dropped and not counted in
                        // totalBytes; this can only happen outside stream mode, since stream mode
                        // never queues.
                        if (recorder.readyBuffers.size >= MAX_READY_BUFS) {
                            Logger.error(recorder, "too many audio buffers in queue")
                        } else {
                            val readyBuffer = recorder.obtainFreeBuffer()
                            if (readyBuffer == null) {
                                Logger.error(recorder, "get free buffer failed")
                            } else {
                                recorder.encoder?.process(inputBuffer, readyBuffer)
                                recorder.outputChannel?.write(readyBuffer)
                                // Rewinds after the channel write moved the position, so a queued
                                // buffer can be read from its start by pollEncodedBuffer.
                                readyBuffer.rewind()
                                if (recorder.streamMode) {
                                    recorder.recycleBuffer(readyBuffer)
                                } else {
                                    recorder.readyBuffers.offer(readyBuffer)
                                }
                                processSuccess = true
                            }
                        }
                        if (processSuccess) {
                            recorder.totalBytes += readBytes.toLong()
                        }
                    }

                    // The direct buffer is rewound and copied into a byte array because
                    // updateAmplitude works on arrays; this runs whether or not saving is on.
                    inputBuffer.rewind()
                    inputBuffer.get(inputByteArray, 0, readBytes)
                    recorder.updateAmplitude(inputByteArray, readBytes)
                }

                audioRecord.stop()
            } catch (e: Exception) {
                Logger.error(recorder, e)
                recorder.errorCallback?.invoke(e)
            } finally {
                recorder.audioRecord?.release()
                recorder.audioRecord = null
                recorder.encoder?.release()
                recorder.encoder = null
                try {
                    recorder.closeOutput()
                } catch (e: Exception) {
                    recorder.errorCallback?.invoke(e)
                }
                // Clears the flag only if it is still set, so isRecording turns false after a
                // failure without disturbing a stop that already cleared it.
                recorder.recording.compareAndSet(true, false)
            }
        }

        const val ENCODER_COPY = 0
        const val ENCODER_AAC = 1

        /**
         * Capacity of both the ready queue and the free pool.
         */
        private const val MAX_READY_BUFS = 80
    }

    val sampleRate = 16000
    val channelCount = 1
    val bitDepth = 16
    private val bitRate = 32000
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    var outputFile: File? = null
    var streamMode = false
    var encoderType = ENCODER_COPY
    private var errorCallback: ((Exception) -> Unit)? = null

    private val recording = AtomicBoolean()
    private val saving = AtomicBoolean()
    private var audioRecord: AudioRecord? = null
    private var encoder: BufferProcessor? = null
    private var outputStream: FileOutputStream? = null
    private var outputChannel: WritableByteChannel? = null
    private var maxOutputBufferSize = 0
    var totalBytes = 0L
    private var peakAmplitude = 0
    private var recordThread: Thread? = null

    private val readyBuffers = ArrayBlockingQueue<ByteBuffer>(MAX_READY_BUFS)
    /**
     * Weak references let the garbage collector reclaim recycled buffers that are not reused;
     * offer drops a buffer once 80 are held.
     */
    private val freeBuffers = ArrayBlockingQueue<WeakReference<ByteBuffer>>(MAX_READY_BUFS)

    fun setErrorListener(listener: ((Exception) -> Unit)?) {
        errorCallback = listener
    }

    fun isRecording() = recording.get()

    fun setSaving(saving: Boolean) {
        this.saving.set(saving)
    }

    fun start() {
        // Only the call that flips the flag from false to true starts a thread, so repeated start
        // calls do nothing.
        if (!recording.compareAndSet(false, true)) {
            return
        }

        recordThread = thread {
            runRecordLoop(this)
        }
    }

    fun stop() {
        // Clearing the flag makes the loop exit after its current read; join then waits for the
        // finally cleanup, so the output is closed when stop returns.
        if (!recording.compareAndSet(true, false)) {
            return
        }

        try {
            recordThread?.join()
            recordThread = null
        } catch (e: InterruptedException) {
            Logger.error(this, e)
        }
        // Encoded buffers nobody polled are discarded here.
        readyBuffers.clear()
    }

    fun pollEncodedBuffer(): ByteBuffer? {
        // Waits in 100 ms slices so it notices a stop; returns null once recording ends or the
        // thread is interrupted, restoring the interrupt flag.
        while (isRecording()) {
            try {
                val buffer = readyBuffers.poll(100, TimeUnit.MILLISECONDS)
                if (buffer != null) {
                    return buffer
                }
            } catch (e: InterruptedException) {
                Logger.error(this, e)
                Thread.currentThread().interrupt()
                return null
            }
        }
        return null
    }

    fun recycleBuffer(buffer: ByteBuffer) {
        freeBuffers.offer(WeakReference(buffer))
    }

    /**
     * Skips references whose buffer was collected; when none is usable it allocates a new direct
     * buffer of the processor's maximum output size, which the loop sets before the first call.
     */
    private fun obtainFreeBuffer(): ByteBuffer? {
        while (!freeBuffers.isEmpty()) {
            freeBuffers.poll()?.get()?.let { return it }
        }
        return ByteBuffer.allocateDirect(maxOutputBufferSize)
    }

    private fun closeOutput() {
        val os = outputStream
        if (os != null) {
            os.close()
            outputStream = null
            outputChannel = null
        }
    }

    // Root mean square of the 16-bit samples in the buffer; keeps the largest value seen.
    private fun updateAmplitude(buffer: ByteArray, size: Int) {
        var v = 0.0
        var cursor = 0
        while (cursor < size - 1) {
            // Samples are little-endian: bytes 0x03,0x00 give 3 and 0xFC,0xFF give -4.
            val value = ((buffer[cursor + 1].toInt() and 0xff) shl 8 or (buffer[cursor].toInt() and 0xff)).toShort()
            v += (value.toInt() * value.toInt()).toDouble()
            cursor += 2
        }
        if (size > 0) {
            // With those two samples size is 4, so sqrt(25 / 2) is about 3.54, stored as 3; an odd
            // trailing byte is not read.
            v = sqrt(v / (size / 2))
        }
        if (peakAmplitude < v) {
            synchronized(this@AudioRecorder) {
                peakAmplitude = v.toInt()
            }
        }
    }
}
