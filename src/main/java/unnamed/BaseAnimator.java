/*
 * Base for view animations: setTarget first returns the view's alpha, scale, translation and
 * rotation to their identity values, then calls prepare so a subclass adds its animators to the
 * shared AnimatorSet, which ViewAnimator then configures and starts.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

public abstract class BaseAnimator {
    AnimatorSet animatorSet;

    /**
     * Milliseconds; ViewAnimator overwrites this field and both repeat fields before it starts the
     * set.
     */
    long duration = 1000;

    int repeatCount = 0;

    int repeatMode = ValueAnimator.RESTART;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public void reset(View target) {
        ViewCompat.setAlpha(target, 1);
        ViewCompat.setScaleX(target, 1);
        ViewCompat.setScaleY(target, 1);
        ViewCompat.setTranslationX(target, 0);
        ViewCompat.setTranslationY(target, 0);
        ViewCompat.setRotation(target, 0);
        ViewCompat.setRotationY(target, 0);
        ViewCompat.setRotationX(target, 0);
    }

    public final BaseAnimator setTarget(View target) {
        reset(target);
        prepare(target);
        return this;
    }

    protected abstract void prepare(View target);

    public final AnimatorSet getAnimatorSet() {
        return animatorSet;
    }
}
