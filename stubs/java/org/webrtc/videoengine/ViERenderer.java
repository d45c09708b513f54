// Stand-in for org.webrtc.videoengine.ViERenderer: makes the render view (a TextureViewRenderer that draws nothing).
package org.webrtc.videoengine;

import android.content.Context;
import android.view.TextureView;

import com.vallenix.engine.sdk.api.VideoRenderConfig;

import org.webrtc.TextureViewRenderer;

public class ViERenderer {
    public static TextureView CreateRenderer(Context context) {
        return new TextureViewRenderer(context, new VideoRenderConfig.Build().createRectangleRenderer());
    }
}
