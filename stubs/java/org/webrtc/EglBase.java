// Stand-in for org.webrtc.EglBase: a plain stand-in, no EGL context is made (the native engine is not there).
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PIXEL_BUFFER = new int[0];

    /** The shared EGL context handle. */
    public interface Context {
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public void createPbufferSurface(int width, int height) {
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
