// Stand-in for org.webrtc.SurfaceTextureHelper: a plain stand-in, no GL texture is made.
package org.webrtc;

public class SurfaceTextureHelper {
    private final EglBase.Context sharedContext;

    private SurfaceTextureHelper(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    /**
     * Unlike WebRTC's, creates no thread, SurfaceTexture or OES texture.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(sharedContext);
    }

    public EglBase.Context getSharedContext() {
        return sharedContext;
    }

    public void returnTextureFrame() {
    }

    public void dispose() {
    }
}
