/*
 * Shows and hides a set of tracked items together, and hides them again 3000 ms after each show.
 * Plain Views fade with an alpha animation, VisibilityTarget objects switch between VISIBLE and
 * GONE, and hide also dismisses tracked dialogs. show posts this Runnable on the handler,
 * replacing any pending post, so repeated shows restart the countdown. hide removes it. Subclasses
 * decide through shouldShow which way toggle goes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动隐藏遮罩
 */

public abstract class AutoHideMask implements Runnable {

    public interface VisibilityTarget {
        void setVisibility(int visibility);
    }

    /**
     * Items in insertion order, held strongly; track ignores null and items already present by
     * equals.
     */
    private List<Object> views = new ArrayList<>();
    /**
     * Built with the constructing thread's Looper, so instances must be created on a Looper
     * thread, and run() fires there.
     */
    private Handler handler = new Handler();
    /**
     * Views whose fade-out has started and not yet ended.
     */
    private final List<View> fadingOut = new ArrayList<>();

    public final void track(Object view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public abstract boolean shouldShow();

    /**
     * 自动判断出现还是隐藏
     */
    public final void toggle() {
        // Hides when shouldShow() returns true; otherwise it shows and starts the auto-hide timer.
        if (shouldShow()) {
            hide();
        }else {
            show();
        }
    }

    /**
     * 显示icon
     */
    public final void show() {
        Object[] array = views.toArray();
        for (Object object: array) {
            if (object instanceof View) {
                animateVisibility((View) object, true);
            } else if (object instanceof VisibilityTarget) {
                ((VisibilityTarget) object).setVisibility(View.VISIBLE);
            }
        }
        scheduleAutoHide();
    }

    /**
     * 隐藏icon
     */
    public final void hide() {
        Object[] array = views.toArray();
        for (Object object: array) {
            if (object instanceof View) {
                animateVisibility((View) object, false);
            } else if (object instanceof VisibilityTarget) {
                ((VisibilityTarget) object).setVisibility(View.GONE);
            } else if (object instanceof DialogInterface) {
                ((Dialog) object).dismiss();
            }
        }
        cancelAutoHide();
    }

    private void scheduleAutoHide() {
        if (handler == null) {
            return;
        }
        // Removing first keeps at most one pending auto-hide, so the 3000 ms count starts from the
        // latest show.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 3000);
    }

    private void cancelAutoHide() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        hide();
    }

    private static int getAnimDuration() {
        return BaseApplication.getApp().getResources().getInteger(R.integer.live_common_animation_duration);
    }

    /**
     * Skips a show of a view already visible and not fading, and a hide of a view already hidden
     * or mid fade-out. A fading view still reads VISIBLE, so fadingOut is what lets a show
     * interrupt it: hide starts a 1→0 fade, show arrives, the view is in fadingOut, so a 0→1 fade
     * replaces it.
     */
    private void animateVisibility(final View view, final boolean visible) {
        if (visible && view.getVisibility() == View.VISIBLE && !fadingOut.contains(view)
                || !visible && (view.getVisibility() != View.VISIBLE || fadingOut.contains(view))) {
            return;
        }
        // Ends any running fade first, so its end state lands before the new one is set up.
        view.clearAnimation();
        fadingOut.remove(view);
        // A fade-in needs the view visible to be drawn; a fade-out leaves it visible until
        // onAnimationEnd sets GONE.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            fadingOut.add(view);
        }
        AlphaAnimation alpha = new AlphaAnimation(visible ? 0.0f : 1.0f, visible ? 1.0f : 0.0f);
        alpha.setDuration(getAnimDuration());
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (!visible) {
                    fadingOut.remove(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.clearAnimation();
        view.startAnimation(alpha);
    }
}
