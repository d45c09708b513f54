/*
 * Shows or hides a view with a 300 ms vertical slide by its own height. Visibility changes at once
 * and the animation plays over it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class ViewSlideAnimations {
    public static void showViewUp(View view) {
        // Does nothing for null or an already visible view.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            // Drops the old animation's listener before clearing it, so that listener does not
            // react to being cut off.
            clearAnimListener(view);
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
            int viewHeight = view.getHeight();
            // A view not yet laid out has height 0, so measure(0, 0) uses unspecified specs to get
            // its natural height instead.
            if (viewHeight <= 0) {
                view.measure(0, 0);
                viewHeight = view.getMeasuredHeight();
            }
            // Starts one height below its place and moves up into it.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) viewHeight, 0.0f);
            animation.setDuration(300);
            view.startAnimation(animation);
        }
    }

    public static void goneViewDown(View view) {
        // Does nothing for null or for a view that is not VISIBLE.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
            int viewHeight = view.getHeight();
            if (viewHeight <= 0) {
                view.measure(0, 0);
                viewHeight = view.getMeasuredHeight();
            }
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) viewHeight);
            animation.setDuration(300);
            view.startAnimation(animation);
        }
    }

    private static void clearAnimListener(View view) {
        Animation currentAnim = view.getAnimation();
        if (currentAnim != null) {
            currentAnim.setAnimationListener(null);
        }
    }
}
