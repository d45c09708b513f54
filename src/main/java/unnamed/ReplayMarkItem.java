/*
 * A mark on the replay progress strip that hit-tests its icon and lights the icon once playback
 * reaches it. While markIcon is null, hits always miss and progress updates are ignored.
 */
package unnamed;

import android.widget.ImageView;

import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;
import com.vallenix.tutor.live.ui.ProgressStrip;

public final class ReplayMarkItem implements ProgressMarkListener {
    private static final int MARK_SIZE = DimenUtils.toPx(15.0F);

    private ReplayMarkInfo markInfo;
    private long timeMillis;
    private ReplayMarkCallback<ReplayMarkItem> callback;

    public ProgressStrip progressStrip;
    public ImageView markIcon;

    public ReplayMarkItem(ReplayMarkInfo replayMarkInfo, long timeMillis, ReplayMarkCallback<ReplayMarkItem> callback) {
        this.markInfo = replayMarkInfo;
        this.timeMillis = timeMillis;
        this.callback = callback;
    }

    public ReplayMarkInfo getMarkInfo() {
        return markInfo;
    }

    @Override
    public boolean isHit(int x, int y) {
        return markIcon != null && ViewUtils2.isPointInView(markIcon, x, y);
    }

    @Override
    public void onProgressUpdated(int curX) {
        if (markIcon != null) {
            // The icon's centre decides: left 100 and right 130 give 115, so curX 115 activates
            // the icon and 114 does not.
            int markX = (markIcon.getLeft() + markIcon.getRight()) / 2;
            markIcon.setActivated(markX <= curX);
            markIcon.invalidate();
        }
    }
}
