// Stand-in for the engine's org.webrtc.TextureViewRenderer: a TextureView that takes frames and draws nothing.
package org.webrtc;

import android.content.Context;
import android.view.TextureView;

import com.vallenix.engine.sdk.api.VideoRenderConfig;

public class TextureViewRenderer extends TextureView {
    public TextureViewRenderer(Context context, VideoRenderConfig config) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, Object rendererEvents) {
    }

    public void renderFrame(VideoRenderer.I420Frame frame) {
    }
}
