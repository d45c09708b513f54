/*
 * Forwards I420 frames to a TextureViewRenderer when the View given at construction is one. For
 * any other View the field stays null and every frame is dropped without notice.
 */
package com.vallenix.engine.render;

import android.view.View;

import org.webrtc.TextureViewRenderer;
import org.webrtc.VideoRenderer;

// 对等端视频流渲染类
// 对各种渲染方式进行了封装，暂时只有基于TextureView的一种实现方式
public class VideoRenderTrack {
    private TextureViewRenderer renderView;

    public VideoRenderTrack(View renderView) {
        if (renderView instanceof TextureViewRenderer) {
            this.renderView = (TextureViewRenderer)renderView;
        }
    }

    // 接收对等端视频流，并完成渲染
    public void OnFrame(VideoRenderer.I420Frame frame){
        if (renderView != null) {
            renderView.renderFrame(frame);
        }
    }
}
