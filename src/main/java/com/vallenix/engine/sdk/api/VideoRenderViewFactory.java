/*
 * Creates a TextureViewRenderer from the given VideoRenderConfig, calls init(null, null) on it and
 * returns it as a plain View, ready to be passed to player or replay calls.
 */
package com.vallenix.engine.sdk.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import org.webrtc.TextureViewRenderer;

public class VideoRenderViewFactory {
    public static View CreateRenderer(@NonNull Context context, @NonNull VideoRenderConfig shader) {
        TextureViewRenderer textureViewRenderer = new TextureViewRenderer(context, shader);
        textureViewRenderer.init(null, null);
        return textureViewRenderer;
    }
}
