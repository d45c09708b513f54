package unnamed;

/**
 * 进度条标签监听接口，获取和更新触点
 */
public interface ProgressMarkListener {
    /**
     * 获取触摸点(x, y)是否在标签内
     */
    boolean isHit(int x, int y);

    /**
     * 通知进度更新
     */
    void onProgressUpdated(int curX);
}
