/*
 * Runs a dedicated GL thread that takes camera OES texture frames, draws them through a filter
 * chain (camera input, optional beautify, raw data output), reads back RGBA bytes and hands them
 * to the wrapped observer as byte-buffer frames. Callers create the object, set enableBeautify if
 * wanted, then call startAndWaitForReady, which blocks until run has built the GL context and the
 * handler. onTextureFrameCaptured posts each frame to that handler. onProcessOneFrame queues the
 * frame's rotation and timestamp and draws it, and onOutputFrame pairs the read-back bytes with
 * the queued values in first-in, first-out order. disposeSync stops the loop, clears the observer
 * under its lock and waits until run has released GL.
 */
package org.webrtc.facebeautify;

import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.webrtc.EglBase;
import org.webrtc.GlUtil;
import org.webrtc.Logging;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.facebeautify.gpuimage.GPUImageAddLogoFilter;
import org.webrtc.facebeautify.gpuimage.GPUImageBeautifyFilter;
import org.webrtc.facebeautify.gpuimage.GPUImageCameraInputFilter;
import org.webrtc.facebeautify.gpuimage.GPUImageRawDataOutput;

public class CapturedVideoFrameProcessing extends Thread
        implements VideoCapturer.CapturerObserver, GPUImageRawDataOutput.OutputAvailableListener {
    private static final String TAG = "CapturedVideoFrameProcessing";
    /**
     * Guards mReady, which run sets true once set up and false after teardown;
     * startAndWaitForReady and waitForUnready wait on this monitor.
     */
    private Object mStartLock = new Object();
    private boolean mReady;
    /**
     * Makes observer calls exclusive with disposeSync setting mCapturerObserver to null.
     */
    private Object mCapturerObserverLock = new Object();

    private int mInputWidth;
    private int mInputHeight;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    private VideoCapturer.CapturerObserver mCapturerObserver;
    private Handler mHandler;
    /**
     * Created in prepareGl and released in releaseGl, both on the processing thread, so the
     * context is current only there.
     */
    EglBase mEglBase;

    //Image process
    private boolean mEnableBeautify = false;
    /**
     * Read only in prepareGl, so these values must be set before startAndWaitForReady to take
     * effect.
     */
    private float mSmoothDegree;
    private float mWhitenDegree;

    private boolean mEnableLogo = false;
    private String mSmallLogo;
    private String mMediumLogo;
    private String mLargeLogo;
    private int mLogoPosition;
    private double mPaddingX;
    private double mPaddingY;

    private GPUImageCameraInputFilter mCameraInputFilter;
    private GPUImageBeautifyFilter mBeautyFilter;
    private GPUImageAddLogoFilter mAddLogoFilter;
    private GPUImageRawDataOutput mOutputFilter;

    /**
     * One rotation and one timestamp are queued per drawn frame and one of each is consumed per
     * output frame, so the pairing assumes outputs come back in draw order.
     */
    private ConcurrentLinkedQueue<Integer> mRotationQueue;
    private ConcurrentLinkedQueue<Long> mTimestampQueue;
    /**
     * Each buffer holds width*height*4 bytes; 640x480 gives 1,228,800 bytes, with at most four
     * buffers allocated.
     */
    private ByteBufferCache mRgbaByteBufferCache;

    public static CapturedVideoFrameProcessing create(int width, int height,
            SurfaceTextureHelper surfaceTextureHelper,
            VideoCapturer.CapturerObserver capturerObserver) {
        return new CapturedVideoFrameProcessing(width, height, surfaceTextureHelper,capturerObserver);
    }

    private CapturedVideoFrameProcessing(int width, int height,
            SurfaceTextureHelper surfaceTextureHelper,
            VideoCapturer.CapturerObserver capturerObserver) {
        mInputWidth = width;
        mInputHeight = height;
        mSurfaceTextureHelper = surfaceTextureHelper;
        mCapturerObserver = capturerObserver;

        mRotationQueue = new ConcurrentLinkedQueue<>();
        mTimestampQueue = new ConcurrentLinkedQueue<>();

        // The field initializer runs before this constructor body, so the allocation limit is
        // already 4 here.
        mRgbaByteBufferCache = new ByteBufferCache(width * height * 4, MAX_AVAILBABLE_ALLOCATE_BUFFERS);
    }

    @Override
    public void run() {
        Logging.d(TAG, "run() starting");
        // The looper must exist before ProcessorHandler is built, because that handler binds to
        // the current thread's looper.
        Looper.prepare();
        // GL setup finishes before mReady is signalled, so no frame can be posted before the
        // context is current.
        prepareGl();
        mHandler = new CapturedVideoFrameProcessing.ProcessorHandler(CapturedVideoFrameProcessing.this);
        synchronized (mStartLock) {
            mReady = true;
            mStartLock.notify();  // signal startAndWaitForReady()
        }

        // Blocks, handling frame messages, until disposeSync quits the looper; GL is then released
        // on the same thread that created it.
        Looper.loop();
        Logging.d(TAG, "Looper.loop() done");

        releaseGl();
        synchronized (mStartLock) {
            mReady = false;
            mStartLock.notify();  // signal waitForUnready()
        }
        Logging.d(TAG, "run() done");
    }

    public void disposeSync() {
        Logging.d(TAG, "disposeSync starting");
        // Requires startAndWaitForReady to have run, since mHandler is null before then; quitting
        // drops any frame messages still pending.
        mHandler.getLooper().quit();
        synchronized (mCapturerObserverLock) {
            mCapturerObserver = null;
        }
        // Returns only after run has finished releaseGl and cleared mReady.
        waitForUnready();
        Logging.d(TAG, "disposeSync done");
    }

    private void prepareGl() {
        // Sharing the helper's context makes its OES textures drawable here; the pbuffer takes the
        // initial input size.
        mEglBase = EglBase.create(mSurfaceTextureHelper.getSharedContext(),
                EglBase.CONFIG_PIXEL_BUFFER);
        mEglBase.createPbufferSurface(mInputWidth, mInputHeight);
        mEglBase.makeCurrent();

        mCameraInputFilter = new GPUImageCameraInputFilter();
        mCameraInputFilter.init();
        mCameraInputFilter.onInputSizeChanged(mInputWidth, mInputHeight);

        // The flag is read once, so the chain built below stays fixed for the life of the thread.
        if (mEnableBeautify) {
            mBeautyFilter = new GPUImageBeautifyFilter();
            mBeautyFilter.setSmoothDegree(mSmoothDegree);
            mBeautyFilter.setWhitenDegree(mWhitenDegree);
        }

        //Add logo
        mAddLogoFilter = new GPUImageAddLogoFilter();

        //Output data from GPU
        mOutputFilter = new GPUImageRawDataOutput();
        mOutputFilter.init();
        mOutputFilter.setOutputListener(this);

        // Create data flow
        if (mBeautyFilter != null) {
            mCameraInputFilter.addTarget(mBeautyFilter);
            mBeautyFilter.addTarget(mOutputFilter);
        } else {
            mCameraInputFilter.addTarget(mOutputFilter);
        }

        GLES20.glClearColor(0, 0, 0, 1);
        // Disable depth test as we are only rendering 2D.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    /**
     * Interrupts are ignored and the wait loops until run has set mReady, which also guards
     * against spurious wakeups.
     */
    public void startAndWaitForReady() {
        start();
        synchronized (mStartLock) {
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                    // No action
                }
            }
        }
    }

    private void waitForUnready() {
        synchronized (mStartLock) {
            while (mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                    // No action
                }
            }
        }
    }

    private void releaseGl() {
        GlUtil.checkNoGLES2Error("releaseGl start");
        // Only the camera input filter is reset; the other filters are just dropped before the EGL
        // context is released.
        mCameraInputFilter.reset();
        mCameraInputFilter = null;
        mBeautyFilter = null;
        mAddLogoFilter = null;
        mOutputFilter = null;
        mEglBase.release();
        mEglBase = null;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        synchronized(mCapturerObserverLock) {
            mCapturerObserver.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        synchronized(mCapturerObserverLock) {
            mCapturerObserver.onCapturerStopped();
        }
    }

    // Only texture frames are expected here.
    @Override
    public void onByteBufferFrameCaptured(byte[] data, int width, int height, long frameFormat,
                                          int rotation,
                                          long timestamp) {
        Logging.e(TAG, "CapturedVideoFrameProcessing::onByteBufferFrameCaptured should never be called.");
        // Only texture frames are expected; a byte-buffer frame arriving here fails at once.
        throw new AssertionError("CapturedVideoFrameProcessing::onByteBufferFrameCaptured should never be called.");
    }

    // Forwards texture frames.
    @Override
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix,
                                       int rotation,
                                       long timestamp) {
        // The size travels with the frame and is applied on the processing thread.
        // post to handler
        Bundle bundle = new Bundle();
        bundle.putInt("Width", width);
        bundle.putInt("Height", height);
        bundle.putInt("TextureId", oesTextureId);
        bundle.putFloatArray("TransformMatrix", transformMatrix);
        bundle.putInt("Rotation", rotation);
        bundle.putLong("Timestamp", timestamp);

        // mHandler is created in run, so frames may be posted only after startAndWaitForReady has
        // returned.
        Message message = mHandler.obtainMessage(ProcessorHandler.MSG_DO_PROCESS);
        message.setData(bundle);
        message.sendToTarget();
    }

    public void enableBeautify(boolean enable, float smoothDegree, float whitenDegree) {
        mEnableBeautify = enable;
        mSmoothDegree = smoothDegree;
        mWhitenDegree = whitenDegree;
    }

    public void addLogo(String smallLog, String mediumLogo, String largeLogo,
                        int logoPosition, double paddingX, double paddingY) {
        mSmallLogo = smallLog;
        mMediumLogo = mediumLogo;
        mLargeLogo = largeLogo;
        mLogoPosition = logoPosition;
        mPaddingX = paddingX;
        mPaddingY = paddingY;
    }

    private void onProcessOneFrame(Message msg) {
        Bundle bundle = msg.getData();
        int oesTextureId = bundle.getInt("TextureId");
        float[] transformMatrix = bundle.getFloatArray("TransformMatrix");
        int rotation = bundle.getInt("Rotation");
        long timestamp = bundle.getLong("Timestamp");
        int width = bundle.getInt("Width");
        int height = bundle.getInt("Height");

        // A new size resizes the input filter and replaces the cache; for example, a move from
        // 640x480 to 1280x720 makes later buffers 3,686,400 bytes each.
        if (mInputWidth != width || mInputHeight != height) {
            Logging.e(TAG, "Frame size changed from " + mInputWidth + "x" + mInputHeight + " to " + width + "x" + height);
            mInputWidth = width;
            mInputHeight = height;
            mCameraInputFilter.onInputSizeChanged(mInputWidth, mInputHeight);
            mRgbaByteBufferCache = new ByteBufferCache(mInputWidth * mInputHeight * 4, MAX_AVAILBABLE_ALLOCATE_BUFFERS);
        }

        // Queued before drawing, so the output callback for this frame finds its values waiting.
        mRotationQueue.offer(rotation);
        mTimestampQueue.offer(timestamp);

        //Img process
        GLES20.glClearColor(0.0f,0.0f,0.0f,0.0f);

        // Clearing the target before each draw keeps leftovers from the previous frame out of the
        // output.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        mCameraInputFilter.setTextureTransformMatrix(transformMatrix);
        // The filter chain ends at mOutputFilter, which reports its result through onOutputFrame.
        mCameraInputFilter.onDrawToTexture(oesTextureId);
    }

    private final int MAX_AVAILBABLE_ALLOCATE_BUFFERS = 4;
    class ByteBufferCache {
        private final Queue<ByteBuffer> mBuffers = new ConcurrentLinkedQueue<ByteBuffer>();
        private int mCapacityForOneBuffer;
        private int mMaxBuffers;

        public ByteBufferCache(int capacityForBuffer, int maxBuffer) {
            mCapacityForOneBuffer = capacityForBuffer;
            mMaxBuffers = maxBuffer;
        }

        /**
         * A pooled buffer is reused when one is available; otherwise a new one is allocated while
         * the budget of four lasts. clear() resets position and limit so the read-back starts at
         * byte 0.
         */
        public ByteBuffer popClearedBuffer() {
            ByteBuffer buffer = mBuffers.poll();
            if (buffer == null && mMaxBuffers > 0) {
                --mMaxBuffers;
                buffer = ByteBuffer.allocate(mCapacityForOneBuffer);
            }
            buffer.clear();
            return buffer;
        }

        /**
         * Rejects any buffer whose size differs from this cache's per-buffer capacity.
         */
        public void pushBuffer(ByteBuffer buffer) {
            if (buffer.capacity() != mCapacityForOneBuffer) {
                throw new AssertionError("Error: Capacity mismatch!");
            }
            mBuffers.offer(buffer);
        }
    }

    @Override
    public void onOutputFrame() {
        //Get Rgba frame

        ByteBuffer buffer = mRgbaByteBufferCache.popClearedBuffer();

        if (buffer == null) {
            return;
        }

        // Every output frame needs the rotation and timestamp queued by an earlier draw.
        if (mRotationQueue.isEmpty() || mTimestampQueue.isEmpty()) {
            throw new AssertionError("deliverProcessedFrame failed");
        }

        mOutputFilter.rawBytesForImage(buffer);

        synchronized(mCapturerObserverLock) {
            if (mCapturerObserver != null) {
                // 1111970369 is the FourCC code 'ARGB'.
                mCapturerObserver.onByteBufferFrameCaptured(buffer.array(),
                        mInputWidth, mInputHeight, 1111970369L, mRotationQueue.poll(), mTimestampQueue.poll());
            }
        }
        // The helper gets its texture frame back only after the pixels have been read into the
        // buffer.
        mSurfaceTextureHelper.returnTextureFrame();

        // return processed buffer
        mRgbaByteBufferCache.pushBuffer(buffer);
    }

    /**
     * Being static and holding the processor weakly, the handler does not keep the processor
     * alive, and a message is dropped once the processor has been collected.
     */
    static class ProcessorHandler extends Handler {
        static final int MSG_DO_PROCESS = 0;
        private WeakReference<CapturedVideoFrameProcessing> reference;

        ProcessorHandler(@NonNull CapturedVideoFrameProcessing processing) {
            this.reference = new WeakReference<>(processing);
        }


        @Override
        public void handleMessage(Message msg) {
            CapturedVideoFrameProcessing videoFrameProcessing = null;
            switch (msg.what) {
                case MSG_DO_PROCESS:
                    videoFrameProcessing = reference != null ? reference.get() : null;
                    if (videoFrameProcessing != null) {
                        videoFrameProcessing.onProcessOneFrame(msg);
                    }
                    break;
                default:
                    // Only MSG_DO_PROCESS is ever posted, so any other code is treated as an
                    // error.
                    throw new RuntimeException("unknown message");
            }
        }
    }
}
