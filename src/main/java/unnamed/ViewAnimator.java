/*
 * Configures and starts a BaseAnimator on a view. with creates a Builder holding defaults.
 * Builder.setTarget stores the view, copies the builder into a ViewAnimator and starts it at once,
 * returning a Target that pairs the started animator with the view. start has the animator reset
 * and prepare the view, sets the pivot, and pushes duration, delay, interpolator, listeners and
 * repeat settings into the AnimatorSet and its children before starting it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public final class ViewAnimator {
    private BaseAnimator animator;
    private List<Animator.AnimatorListener> listeners;
    private long duration;
    private long startDelay;
    private boolean enabled;
    private int repeatCount;
    private int repeatMode;
    private Interpolator interpolator;
    private View target;
    private float pivotX;
    private float pivotY;

    private ViewAnimator(Builder builder) {
        this.animator = builder.animator;
        this.duration = builder.duration;
        this.startDelay = builder.startDelay;
        this.enabled = builder.enabled;
        this.repeatCount = builder.repeatCount;
        this.repeatMode = builder.repeatMode;
        this.interpolator = builder.interpolator;
        this.pivotX = builder.pivotX;
        this.pivotY = builder.pivotY;
        this.listeners = builder.listeners;
        this.target = builder.target;
    }

    public static Builder with(BaseAnimator animator) {
        return new Builder(animator);
    }

    private BaseAnimator start() {
        // Must come first: prepare is what adds the child animators that the repeat loop below
        // walks.
        animator.setTarget(target);
        // Float.MAX_VALUE means no pivot was given: use the view's center
        if (pivotX == Float.MAX_VALUE) {
            // A measured width of 200 gives pivot X 100; a view not yet measured reports 0, so the
            // pivot lands at 0.
            ViewCompat.setPivotX(target, target.getMeasuredWidth() / 2.0F);
        } else {
            target.setPivotX(pivotX);
        }
        if (pivotY == Float.MAX_VALUE) {
            ViewCompat.setPivotY(target, target.getMeasuredHeight() / 2.0F);
        } else {
            target.setPivotY(pivotY);
        }
        // Copied into the animator's fields, then read back from there when the set and its
        // children are configured.
        animator.duration = duration;
        animator.repeatCount = repeatCount;
        animator.repeatMode = repeatMode;
        animator.getAnimatorSet().setInterpolator(interpolator);
        animator.getAnimatorSet().setStartDelay(startDelay);
        if (listeners.size() > 0) {
            // Listeners are added to the set each time start runs.
            for (Animator.AnimatorListener listener : listeners) {
                animator.animatorSet.addListener(listener);
            }
        }
        // AnimatorSet has no repeat count of its own, so repeat settings go on each child; only
        // ValueAnimator children, which include ObjectAnimator, receive them.
        for (Animator child : animator.animatorSet.getChildAnimations()) {
            if (child instanceof ValueAnimator) {
                ((ValueAnimator) child).setRepeatCount(animator.repeatCount);
                ((ValueAnimator) child).setRepeatMode(animator.repeatMode);
            }
        }
        // A duration set on an AnimatorSet applies to every child, replacing each child's own
        // duration.
        animator.animatorSet.setDuration(animator.duration);
        animator.animatorSet.start();
        return animator;
    }

    public static final class Builder {
        View target;
        BaseAnimator animator;
        List<Animator.AnimatorListener> listeners;
        long duration;
        long startDelay;
        boolean enabled;
        int repeatCount;
        int repeatMode;
        Interpolator interpolator;
        float pivotX;
        float pivotY;

        /**
         * Defaults match BaseAnimator's: 1000 ms, no repeat, RESTART mode, and both pivots at the
         * centre marker.
         */
        private Builder(BaseAnimator animator) {
            listeners = new ArrayList<Animator.AnimatorListener>();
            duration = 1000;
            startDelay = 0;
            enabled = false;
            repeatCount = 0;
            repeatMode = ValueAnimator.RESTART;
            pivotX = Float.MAX_VALUE;
            pivotY = Float.MAX_VALUE;
            this.animator = animator;
        }

        public final Builder withDefaultDuration() {
            duration = 1000;
            return this;
        }

        /**
         * Starting happens here, so the target must be the last thing set; a Target is returned
         * instead of this Builder.
         */
        public final Target setTarget(View target) {
            this.target = target;
            return new Target(new ViewAnimator(this).start(), this.target);
        }
    }

    /**
     * Holds the started animator together with the view it runs on.
     */
    public static final class Target {
        private View target;
        private BaseAnimator animator;

        private Target(BaseAnimator animator, View target) {
            this.target = target;
            this.animator = animator;
        }
    }
}
