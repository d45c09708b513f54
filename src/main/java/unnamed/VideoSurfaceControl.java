package unnamed;

import android.view.View;

/**
 * 视频view的渲染
 */
public interface VideoSurfaceControl {
    /**
     * 绑定视频view并开始显示视频
     */
    void attachView(int id, int videoType, View bitmapView);

    /**
     * 停止接收视频
     */
    void stopReceiveVideo(int id, int videoType);

    /**
     * 判断当前是否可以渲染
     */
    boolean canRender(int entityId, int videoType);
}
