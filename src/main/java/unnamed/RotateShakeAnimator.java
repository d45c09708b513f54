/*
 * Shakes a view by animating its rotation in degrees through keyframes that start and end at 0.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public final class RotateShakeAnimator extends BaseAnimator {
    @Override
    public final void prepare(View target) {
        // Eight values give seven equal segments; at the default 1000 ms, each segment lasts about
        // 143 ms.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, View.ROTATION, 0.0f, 1.0f, -2.0f,
                        1.0f, -2.0f, 1.0f, -2.0f, 0.0f));
    }
}
