/*
 * Calls onExposed on each tracked item that wants exposure and is fully visible on screen, reusing
 * one Rect for every global visibility check.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * In charge of tracking exposures
 */
public final class ExposureTracker {

    private List<ExposableItem> items = new ArrayList<ExposableItem>();

    private Rect visibleRect = new Rect();

    public ExposureTracker() {

    }

    public final void checkExposure() {
        for (ExposableItem item : items) {
            checkItemExposure(item);
        }
    }

    private void checkItemExposure(ExposableItem item) {
        View view = item.getView();
        if (!item.shouldExpose()) {
            return ;
        }
        // Items with no on-screen area are skipped.
        if (view.getGlobalVisibleRect(visibleRect)) {
            int visibleHeight = visibleRect.height();
            int minVisibleHeight = 0;
            // A 200px-tall view showing only 150px fails this test and is not exposed.
            if (visibleHeight >= minVisibleHeight + view.getMeasuredHeight()) {
                item.onExposed();
            }
        }
    }
}
