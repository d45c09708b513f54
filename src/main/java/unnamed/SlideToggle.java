/*
 * Slides a view sideways when a button is tapped, treating a negative translationX as the open
 * state. toggle animates between 0 and minus the view's width over 300 ms, ignores taps while an
 * animation runs, and tells the listener the new state when it ends. Detaching the view cancels a
 * running animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class SlideToggle {
    public OnToggleListener listener;
    ValueAnimator animator;
    public View view;

    public SlideToggle(View toggleButton, View animView) {
        this.view = animView;
        // The toggle button is made visible whatever its state.
        if (toggleButton.getVisibility() != View.VISIBLE) {
            toggleButton.setVisibility(View.VISIBLE);
        }
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SlideToggle.this.toggle();
            }
        });
        animView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View v) {
            }

            @Override
            public final void onViewDetachedFromWindow(View v) {
                // Only a running animator is cancelled and dropped; a finished one stays
                // referenced.
                if (SlideToggle.this.isAnimating()) {
                    SlideToggle.this.animator.cancel();
                    SlideToggle.this.animator = null;
                }
            }
        });
    }

    public final void toggle() {
        if (!isAnimating()) {
            final View animView = this.view;
            // The width is read at tap time. With width 200, closed runs 0 to -200 and open runs
            // -200 to 0; a width of 0 before layout leaves the view closed.
            if (isOpen()) {
                this.animator = ValueAnimator.ofInt(new int[]{-animView.getWidth(), 0});
            } else {
                this.animator = ValueAnimator.ofInt(new int[]{0, -animView.getWidth()});
            }
            this.animator.setDuration(300);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            final View view = animView;
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator anim) {
                    view.setTranslationX((float) ((Integer) anim.getAnimatedValue()).intValue());
                }
            });
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The state comes from the final translation, so a cancel, which also ends the
                    // animator, reports wherever the view stopped.
                    if (SlideToggle.this.listener != null) {
                        SlideToggle.this.listener.onToggle(SlideToggle.this.isOpen());
                    }
                }
            });
            this.animator.start();
        }
    }

    public final boolean isOpen() {
        // Open means shifted left; a zero or positive translation counts as closed.
        return this.view.getTranslationX() < 0.0f;
    }

    final boolean isAnimating() {
        return this.animator != null && this.animator.isRunning();
    }

    public interface OnToggleListener {
        void onToggle(boolean open);
    }
}
