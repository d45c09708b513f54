/*
 * Displays one reward notice as a row holding an avatar, a shortened name and a number image, and
 * hides it again with a half-second fade. The view starts invisible. animationListener makes it
 * visible when an entry animation starts and, unless animationCancelled is set, posts fadeRunnable
 * two seconds after that animation ends. fadeRunnable plays fadeOutAnimation, whose end handler
 * hides the view, resets showTime to 0 and rewinds the fade. clearAnimation stops every stage of
 * this chain.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.helper.AvatarHelper;
import com.vallenix.tutor.live.ui.widget.NumberImage;

import unnamed.DimenUtils;
import unnamed.ResourceIds3;
import unnamed.StudentIdFormatter;

public class RewardView extends LinearLayout {
    private static final int bottomMargin = DimenUtils.dpToPx(5.0F);
    private static final int itemHeight = DimenUtils.dpToPx(36.0F);
    private static final int leftMargin = DimenUtils.dpToPx(10.0F);
    private static final int paddingTop = DimenUtils.dpToPx(3.0F);
    private static final int paddingEnd = DimenUtils.dpToPx(15.0F);

    private CircleImageView avatarView;
    private TextView nameView;
    private NumberImage numberView;
    private Animation fadeOutAnimation;
    private Animation pendingAnimation;
    private boolean animationCancelled = false;
    private long showTime = 0L;

    public RewardView(Context context) {
        this(context, null);
    }

    public RewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, ResourceIds3.layout.live_view_reward, this);
        setOrientation(LinearLayout.HORIZONTAL);
        // The view sets its own LinearLayout params, so a LinearLayout parent gives it a fixed
        // 36dp height with 5dp below and 10dp to the left, whatever size the content wants.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.leftMargin = leftMargin;
        setLayoutParams(layoutParams);
        // The 3dp value pads left, top and bottom; only the right side gets the wider 15dp.
        setPadding(paddingTop, paddingTop, paddingEnd, paddingTop);
        setBackgroundResource(ResourceIds3.drawable.live_shape_reward);

        this.avatarView = (CircleImageView) findViewById(ResourceIds3.id.live_reward_avatar);
        this.nameView = (TextView) findViewById(ResourceIds3.id.live_reward_name);
        this.numberView = (NumberImage) findViewById(ResourceIds3.id.live_reward_number);

        this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setRepeatCount(0);
        fadeOutAnimation.setDuration(500);
        // fillAfter keeps alpha at 0 once the fade ends, so the view does not flash back to full
        // opacity before onAnimationEnd hides it.
        this.fadeOutAnimation.setFillAfter(true);
        this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showTime = 0;
                RewardView.this.setVisibility(View.INVISIBLE);
                // Rewinding here lets a later startAnimation play the fade again from full
                // opacity.
                fadeOutAnimation.reset();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void clearAnimation() {
       if(pendingAnimation != null){
           animationCancelled = true;
           pendingAnimation.cancel();
       }

        // Removing the posted fadeRunnable keeps a queued fade from starting after the animation
        // has been cleared.
        removeCallbacks(fadeRunnable);
        fadeOutAnimation.cancel();
        fadeOutAnimation.reset();

        super.clearAnimation();
    }

    public void setAvatar(String url){
        AvatarHelper.loadAvatar(url, avatarView);
    }

    /**
     * An empty or null name falls back to the formatted user id. A name longer than 7 characters
     * is cut to its first 4 plus an ellipsis, so "Alexandra" (9) becomes "Alex…", while a
     * 7-character name is kept whole.
     */
    public void setName(String name, int userId) {
        if(TextUtils.isEmpty(name)){
            name = StudentIdFormatter.formatStudentId(userId);
        }else {
            if(name.length() > 7){
                name = name.substring(0,4) + "\u2026";
            }
        }

        nameView.setText(name);
    }

    public void setNumber(int number){
        numberView.setNumber(number);
    }

    public long getShowTime() {
        return showTime;
    }

    private Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            RewardView.this.startAnimation(fadeOutAnimation);
        }
    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            RewardView.this.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(animationCancelled) {
                return;
            }
            // The notice stays fully shown for 2000 ms before fadeRunnable starts the fade.
            postDelayed(fadeRunnable, 2000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


}
