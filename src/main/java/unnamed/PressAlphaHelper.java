/*
 * Dims a view to half opacity when a touch goes down on it, and restores full opacity on up or
 * cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class PressAlphaHelper {

    private View target;

    public PressAlphaHelper(View target) {
        this.target = target;
    }

    public final void applyTouchAlpha(MotionEvent event) {
        if(this.target != null && event != null) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Disabled views are not dimmed, but up and cancel still restore alpha 1.
                    if(this.target.isEnabled()) {
                        this.target.setAlpha(0.5F);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.target.setAlpha(1.0F);
            }

        }
    }
}
