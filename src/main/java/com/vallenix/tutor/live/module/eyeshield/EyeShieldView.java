/*
 * Hosts the eye-shield overlay, which is a FrameLayout that binds four child views by id once
 * inflation is done and can fade a target view in and then out. The child fields stay null until
 * onFinishInflate runs, so anything that touches them must run after this view has been inflated
 * from layout.
 */
package com.vallenix.tutor.live.module.eyeshield;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.LiveResources;

/**
 * 护眼模式view.
 */

public class EyeShieldView extends FrameLayout {
    /**
     * These four references are filled only in onFinishInflate, so they are null for an instance
     * built in code without inflated children.
     */
    private View overlayView;
    private ImageView bgView;
    private ImageView starView;
    private ImageView moonSunView;
    private boolean eyeShielded = false;

    public EyeShieldView(@NonNull Context context) {
        super(context);
    }

    public EyeShieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EyeShieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Children from the layout exist only at this point, so the lookups happen here and not in the
     * constructors. The three casts need those ids to be ImageView instances, or a
     * ClassCastException is thrown.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        overlayView = findViewById(LiveResources.Id.eyeshield_view_overlay);
        bgView = (ImageView) findViewById(LiveResources.Id.eyeshield_view_bg);
        starView = (ImageView) findViewById(LiveResources.Id.eyeshield_view_star);
        moonSunView = (ImageView) findViewById(LiveResources.Id.eyeshield_view_moon_sun);
    }


    /**
     * The two alpha animations in the set run on one timeline. The fade-in goes from 0 to 1
     * between 300 ms and 800 ms. The fade-out goes from 1 to 0 between 1200 ms and 1800 ms. The
     * set is built with false, so the fade-out keeps its own accelerate interpolator.
     */
    private void playBgStarAnim(View target) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setStartOffset(300);
        AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(600);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setStartOffset(1200);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the set ends, its alpha no longer applies, so the view is hidden here to
                // keep it from showing again at full opacity.
                target.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(hideAnimation);
        // A view left INVISIBLE by an earlier run would not draw the animation, so it is made
        // visible before starting.
        if (target.getVisibility() != View.VISIBLE) {
            target.setVisibility(View.VISIBLE);
        }
        target.startAnimation(set);
    }
}
