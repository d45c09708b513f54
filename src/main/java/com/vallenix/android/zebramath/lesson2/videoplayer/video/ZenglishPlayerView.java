/*
 * Declares the operations a player view exposes: setting the content URI and controller,
 * requesting open with optional autoplay, stopping, and seeking by milliseconds.
 */
package com.vallenix.android.zebramath.lesson2.videoplayer.video;

import android.support.annotation.NonNull;

public interface ZenglishPlayerView {

    /**
     * 设置视频URI
     */
    void setContentUri(@NonNull String Uri);

    /**
     * 设置视频控制器
     */
    void setMediaController(@NonNull VideoMediaController controller);

    /**
     * 立即播放，准备完成即播放
     */
    void requestOpen(boolean isPlaying);

    /**
     * 中断播放器
     */
    void stop();

    /**
     * 进度调整
     */
    void seekToPosition(int milliSeconds);
}
