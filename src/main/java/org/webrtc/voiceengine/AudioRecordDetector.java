/*
 * Checks whether the device can actually record audio by opening a 16 kHz mono 16-bit AudioRecord
 * and sampling what it delivers on a background thread. detect builds the recorder if needed and
 * starts an AudioRecordThread. The thread skips the first 500 ms, then reads 10 ms buffers until
 * it hears a non-silent buffer, hits a hard read error or passes 2 s. Its verdict is posted to the
 * main thread, where stopRecording joins the thread and releases the recorder before the caller's
 * callback runs. The recorder, the direct buffer and the thread reference are shared between the
 * caller's thread and the recording thread.
 */
package org.webrtc.voiceengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.nio.ByteBuffer;

import org.webrtc.Logging;

/**
 * 检测当前设备是否能够录音
 */
public class AudioRecordDetector {
    /**
     * Only logs when the condition fails and never throws, so each caller repeats the check itself
     * to decide what to do.
     */
    private static void assertTrue(boolean condition, String msg) {
        if (!condition) {
            Loge(msg);
        }
    }

    private static final String TAG = "WebRtcAudioDetector";

    // Audio data format is PCM 16 bit per sample.
    private static final int BITS_PER_SAMPLE = 16;

    // Requested size of each recorded buffer provided to the client.
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;

    // Average number of callbacks per second.
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

    private final AudioManager audioManager;
    private final Context context;
    private final int sampleRate;
    private final int bytesPerBuffer;
    private final int framesPerBuffer;

    private Handler mainThreadHandler;

    private static final int CHANNELS = 1;
    private static final int BYTES_PER_FRAME = CHANNELS * (BITS_PER_SAMPLE / 8);

    private static final boolean DEBUG = false;
    private ByteBuffer byteBuffer;

    private AudioRecord audioRecord = null;
    private AudioRecordThread audioThread = null;

    /**
     * Timings in milliseconds, counted from the moment the thread has started recording: nothing
     * is read during the first 500 ms, and the verdict is forced once 2000 ms have passed.
     */
    private static final long DETECT_SKIP_DURATION = 500L;
    private static final long DETECT_TRY_DURATION = 2000L;

    private AcousticEchoCanceler aec = null;
    private boolean useBuiltInAEC = false;


    private AudioRecordDetector(Context context) {
        this.context = context;
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
        //固定为16k采样率
        this.sampleRate = 16000;
        // With 16000 Hz and 100 buffers per second, this is 160 frames of 2 bytes each, so 320
        // bytes per read.
        this.bytesPerBuffer = BYTES_PER_FRAME * (sampleRate / BUFFERS_PER_SECOND);
        this.framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        Loge("betesPerBuffer:" + bytesPerBuffer);
        // One direct buffer is reused by every read on the recording thread, and its 320-byte
        // capacity is also the floor for the recorder's buffer size.
        this.byteBuffer = ByteBuffer.allocateDirect(bytesPerBuffer);
    }

    // Returns the native output sample rate for this device's output stream.
    private int getNativeSampleRate() {
        // Use 8 kHz when running on an emulator.
        if (WebRtcAudioUtils.runningOnEmulator()) {
            Logging.d(TAG, "Running emulator, overriding sample rate to 8 kHz.");
            return 8000;
        }
        if (WebRtcAudioUtils.isDefaultSampleRateOverridden()) {
            Logging.d(TAG, "Default sample rate is overriden to "
                    + WebRtcAudioUtils.getDefaultSampleRateHz() + " Hz");
            return WebRtcAudioUtils.getDefaultSampleRateHz();
        }
        // No overrides available. Deliver best possible estimate based on default
        // Android AudioManager APIs.
        final int sampleRateHz;
        if (WebRtcAudioUtils.runningOnJellyBeanMR1OrHigher()) {
            String sampleRateString = this.audioManager.getProperty(
                    AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            sampleRateHz = (sampleRateString == null)
                    ? WebRtcAudioUtils.getDefaultSampleRateHz()
                    : Integer.parseInt(sampleRateString);
        } else {
            sampleRateHz = WebRtcAudioUtils.getDefaultSampleRateHz();
        }
        Logging.d(TAG, "Sample rate is set to " + sampleRateHz + " Hz");
        return sampleRateHz;
    }

    //1.初始化录音系统
    //2.启动录音线程
    //3.调用回调
    //4.停止所有操作
    public void detect(final IAudioRecordDetectorCallback audioRecordDetectorCallback) {
        // Without the audio service nothing can be opened, so the caller hears "cannot record" at
        // once.
        if(audioManager == null) {
            audioRecordDetectorCallback.onDetect(false);
            return;
        }
        // A recorder left from an earlier call is reused. On failure, stopRecording releases any
        // recorder that was built but did not reach the initialized state.
        if(audioRecord == null) {
            boolean result = initRecording(sampleRate);
            if(!result) {
                stopRecording();
                audioRecordDetectorCallback.onDetect(false);
                return;
            }
        }
        // The wrapper moves the verdict to the main thread before stopping. stopRecording joins
        // the recording thread, and a thread that joins itself would wait forever.
        boolean result = startRecording(new IAudioRecordDetectorCallback() {
            @Override
            public void onDetect(final boolean canRecord) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording();
                        audioRecordDetectorCallback.onDetect(canRecord);
                    }
                });

            }
        });
        // startRecording fails only when there is no recorder. In that case nothing else will call
        // the callback, so it is answered here.
        if(!result) {
            stopRecording();
            audioRecordDetectorCallback.onDetect(false);
        }
    }

    /**
     * Optional. It is told onStop only when stopRecording has actually joined a running thread.
     */
    private AudioRecordListener audioRecordListener;

    public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean initRecording(int sampleRate) {
        Logd("initRecording(sampleRate=" + sampleRate + ")");

        // 计算缓冲区的大小
        final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // Returns the platform minimum for these settings, or a negative error code. The max below
        // then falls back to the 320-byte buffer size.
        final int minBufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        Logd("AudioRecord.getMinBufferSize: " + minBufferSize);

        if (aec != null) {
            aec.release();
            aec = null;
        }


        // An existing recorder is not replaced: the method reports failure instead.
        assertTrue(audioRecord == null, "audioRecord should be null when initRecording");
        if(audioRecord != null) {
            return false;
        }

        // Uses whichever is larger: one 10 ms buffer or the platform minimum.
        final int bufferSizeInBytes = Math.max(byteBuffer.capacity(), minBufferSize);
        Logd("bufferSizeInBytes: " + bufferSizeInBytes);


        try {
            // The constructor throws for parameters the device rejects. That path returns false
            // and leaves audioRecord null.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes);
        } catch (IllegalArgumentException ex) {
            return false;
        }
        assertTrue(audioRecord.getState() == AudioRecord.STATE_INITIALIZED, "audioRecord status should be INITIALIZED");
        // A recorder that was constructed but not initialized stays in audioRecord, so the
        // caller's stopRecording can release it.
        return audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    /**
     * Returns false only without a recorder. If a thread is already running, none is added and
     * true is returned.
     */
    private boolean startRecording(IAudioRecordDetectorCallback audioRecordDetectorCallback) {
        Logd("startRecording");
        assertTrue(audioRecord != null, "audioRecord should NOT null when startRecording");

        if(audioRecord == null) {
            return false;
        }
        assertTrue(audioThread == null, "audioThread should NOT null when startRecording");
        if(audioThread != null) {
            return true;
        }
        // Every exit from the thread's run ends with exactly one onDetect call on this callback.
        audioThread = new AudioRecordThread("AudioRecordJavaThread", audioRecordDetectorCallback);
        audioThread.start();

        return true;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean stopRecording() {
        Logd("stopRecording");
        assertTrue(audioThread != null, "audioThread Should NOT null when stopRecording");
        if(audioThread == null) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return true;
        }
        // Joining before release keeps the recorder alive while the thread may still read from it
        // or call stop on it.
        audioThread.joinThread();
        audioThread = null;
        if (aec != null) {
            aec.release();
            aec = null;
        }
        // A thread only exists after a recorder was set up, so audioRecord is non-null here.
        audioRecord.release();
        audioRecord = null;
        if(audioRecordListener != null) {
            audioRecordListener.onStop();
        }
        return true;
    }

    /**
     * Both helpers write at error level under the same tag.
     */
    private static void Logd(String msg) {
        Log.e(TAG, msg);
    }

    private static void Loge(String msg) {
        Log.e(TAG, msg);
    }

    public interface AudioRecordListener {
        void onStop();
    }


    public interface IAudioRecordDetectorCallback {
        void onDetect(boolean canRecord);
    }


    /**
     * Inner class that reads the outer detector's audioRecord and byteBuffer directly, so those
     * must not change while it runs.
     */
    class AudioRecordThread extends Thread {
        /**
         * Volatile because joinThread clears it from another thread, and run clears it itself on
         * ERROR_INVALID_OPERATION.
         */
        private volatile boolean keepAlive = true;
        private final IAudioRecordDetectorCallback audioRecordDetectorCallback;

        public AudioRecordThread(String name, IAudioRecordDetectorCallback audioRecordDetectorCallback) {
            super(name);
            this.audioRecordDetectorCallback = audioRecordDetectorCallback;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            Logd("AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                Loge("AudioRecord.startRecording failed: " + e.getMessage());
                audioRecordDetectorCallback.onDetect(false);
                return;
            }
            // Starting without an exception is not enough. The recorder must also report that it
            // is recording, or the check fails.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecordDetectorCallback.onDetect(false);
                return;
            }

            long lastTime = System.nanoTime();
            long triggerTime = System.currentTimeMillis();
            int read_count = 0;
            int silent_count = 0;
            boolean canRecord = false;
            // 有一次读取失败即置为false
            boolean readSucceeded = true;
            while (true) {
                // The stop request comes from joinThread or from an invalid-operation read. The
                // verdict then depends only on whether every read so far returned a full buffer.
                if (!keepAlive) {
                    canRecord = readSucceeded;
                    break;
                }
                // During the first 500 ms the thread only sleeps in 100 ms steps, about five of
                // them. An interrupt just cuts one sleep short.
                if (System.currentTimeMillis() - triggerTime < DETECT_SKIP_DURATION) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (System.currentTimeMillis() - triggerTime > DETECT_TRY_DURATION) {
                    // Example: 150 full reads, all silent, give 150 >= 149, so canRecord stays
                    // false. With 150 reads of which 100 were silent and 50 failed, 100 < 149, and
                    // canRecord takes readSucceeded, which those failures made false.
                    if (silent_count >= read_count - 1) {
                        break;
                    } else {
                        canRecord = readSucceeded;
                        break;
                    }
                }

                // Returns the number of bytes read or a negative AudioRecord error code, compared
                // here against the 320-byte capacity.
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                read_count++;
                if (bytesRead == byteBuffer.capacity()) {
                    // A single full buffer with a sampled positive byte is enough to end the test
                    // with success.
                    if (detectIsNothingRecorded(bytesRead, byteBuffer)) {
                        silent_count++;
                        continue;
                    } else {
                        canRecord = true;
                        break;
                    }
                } else {
                    Loge("AudioRecord.read failed: " + bytesRead);
                    // Only this error ends the loop. It takes effect on the next pass through the
                    // keepAlive check. Other errors keep the loop retrying until the 2 s limit.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                    }
                    readSucceeded = false;
                    continue;
                }
            }

            // Stop recording.
            try {
                // A failed stop is only logged, so the callback below still fires.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Loge("AudioRecord.stop failed: " + e.getMessage());
            }
            audioRecordDetectorCallback.onDetect(canRecord);
        }

        // Stops the thread loop and waits for the thread to finish.
        public void joinThread() {
            keepAlive = false;
            // Retries the join after each interrupt until the thread has really finished, so
            // callers can release the recorder afterwards.
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }
    }

    static boolean detectIsNothingRecorded(int read_bytes, ByteBuffer byteBuffer) {
        //以 read_bytes / 50 为间隔抽样检查
        boolean is_silent = detectIsNothingRecorded(read_bytes, byteBuffer, read_bytes / 50);
        Loge("silent when recording");
        return is_silent;
    }

    /**
     * A buffer counts as silent unless some checked byte is positive as a signed Java byte, so 0
     * and values of 0x80 and above count as silence. With an even step, each check lands on the
     * first byte of a 16-bit sample.
     */
    private static boolean detectIsNothingRecorded(int read_bytes, ByteBuffer byteBuffer, int sparse) {
        for(int i = 0; i < read_bytes; i+=sparse ) {
            if(byteBuffer.get(i) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each call builds a new detector with its own recorder state and buffer.
     */
    public static AudioRecordDetector createAudioRecordDetector(Context context) {
        return new AudioRecordDetector(context);
    }
}
