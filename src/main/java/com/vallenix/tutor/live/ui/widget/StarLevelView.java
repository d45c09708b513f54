/*
 * Shows a row of stars made of two inflated item views per star placed at the same spot.
 * setStarCount marks the second view of the first count pairs selected, optionally plays a
 * staggered scale-pop animation, and plays a sound keyed by count. Star size and gap come from XML
 * attributes with dimen fallbacks; they stay 0 when the view is built in code. The SoundPool is
 * created by setTotalStarCount or on attach, and released on detach.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.util.HashMap;

import unnamed.ResourceIds3;

/**
 * 星级展示控件，点亮星星时播放动画和音效。
 */
public class StarLevelView extends FrameLayout {
    /**
     * Pixel sizes used for each item's LayoutParams and for the horizontal step between stars.
     */
    private int starSize;
    private int starSpace;
    private SoundPool soundPool;
    /**
     * Maps a lit-star count (1 to 3) to the sound id loaded from the pool.
     */
    private HashMap<Integer, Integer> soundIds;

    /**
     * setStarCount only checks a listener of this type for null.
     */
    public interface OnStarAnimListener {
    }


    public StarLevelView(Context context) {
        super(context);
        soundIds = new HashMap<>();
        // The one-argument constructor gets no onFinishInflate call, so edit mode builds three
        // stars directly for the preview.
        if (isInEditMode()) {
            setTotalStarCount(3);
        }
    }

    public StarLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        soundIds = new HashMap<>();

        readAttributes(attrs);
    }

    public StarLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        soundIds = new HashMap<>();
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes, starSize and starSpace keep their default of 0.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds3.styleable.live_StarLevelView);
        // An attribute that is missing falls back to the dimen resource.
        starSize = typedArray.getDimensionPixelSize(ResourceIds3.styleable.live_StarLevelView_live_star_size, getResources().getDimensionPixelSize(ResourceIds3.dimen.live_star_level_item_size));
        starSpace = typedArray.getDimensionPixelSize(ResourceIds3.styleable.live_StarLevelView_live_star_space, getResources().getDimensionPixelSize(ResourceIds3.dimen.live_star_level_item_space));
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children scale up to 1.2 while animating, so clipping is turned off to let them draw
        // past their own and the layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        // removeAllViews inside this call replaces any children declared in XML with three default
        // stars.
        setTotalStarCount(3);
    }

    public void setTotalStarCount(int count) {
        // Clears the old stars so repeated calls do not stack views.
        removeAllViews();

        int left = 0;
        // For count 3, six views get left margins of 0, 0, s+sp, s+sp, 2(s+sp), 2(s+sp), where s
        // is starSize and sp is starSpace.
        for (int i = 0; i < count * 2; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(starSize, starSize);
            params.leftMargin = left;
            // Inflated without a root; the LayoutParams are supplied in addView instead.
            View v = LayoutInflater.from(getContext()).inflate(ResourceIds3.layout.live_view_star_level_item, null);
            // two views share each star position; advance after every second one
            if (i % 2 != 0) {
                left += starSize + starSpace;
            }
            addView(v, params);
        }

        loadSounds();
    }

    /** Loaded when no pool is held. The ids are keyed by lit-star count 1 to 3 for setStarCount. */
    private void loadSounds() {
        // Skipped in edit mode, and skipped while a pool already exists so sounds are not loaded
        // twice.
        if (!isInEditMode() && soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

            soundIds.put(1, soundPool.load(getContext(), ResourceIds3.raw.live_speaking_sound_star1, 1));
            soundIds.put(2, soundPool.load(getContext(), ResourceIds3.raw.live_speaking_sound_star2, 1));
            soundIds.put(3, soundPool.load(getContext(), ResourceIds3.raw.live_speaking_sound_star3, 1));
        }
    }

    /**
     * Only odd child indices are touched, and i / 2 gives the star index. With 6 children and
     * count 2, i=1 and i=3 are selected and i=5 is cleared. A count of 0 or less lights none; a
     * count above the star total lights all.
     */
    public void setStarCount(int count, boolean anim, OnStarAnimListener starAnimListener) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i % 2 == 0) {
                continue;
            }

            final int currIndex = i / 2;

            final View child = getChildAt(i);

            if (currIndex < count) {
                child.setSelected(true);
                if (anim) {
                    AnimationSet animSet = new AnimationSet(false);
                    // Grows from 0 to 1.2 around the centre in 50ms, then shrinks to 1 in 10ms
                    // starting after the first part ends.
                    ScaleAnimation scaleBig = new ScaleAnimation(0, 1.2f, 0, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleBig.setDuration(50);
                    ScaleAnimation scaleSmall = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleSmall.setDuration(10);
                    scaleSmall.setStartOffset(scaleBig.getDuration());
                    animSet.addAnimation(scaleBig);
                    animSet.addAnimation(scaleSmall);
                    // 50 + 10 + 50 gives 110ms.
                    animSet.setDuration(scaleBig.getDuration() + scaleSmall.getDuration() + scaleSmall.getStartOffset());
                    // The offset is i * (110 + 70), so with odd i the stars start at 180, 540 and
                    // 900ms.
                    animSet.setStartOffset(i * (animSet.getDuration() + 70));
                    // Clears any earlier animation so the new one starts from its beginning.
                    child.clearAnimation();

                    // Only the last lit star's animation gets the listener, and only when a
                    // listener is passed.
                    if (currIndex == count - 1 && starAnimListener != null) {
                        animSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    child.startAnimation(animSet);
                }
            } else {
                // Stars past count are deselected without animation.
                child.setSelected(false);
            }
        }

        // The sound plays at once, not after the staggered animations. Counts without a loaded id,
        // such as 0 or 4, stay silent, as do calls after detach.
        if (anim && soundIds.get(count) != null && soundPool != null) {
            soundPool.play(soundIds.get(count), 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the pool when the view is attached again after a detach released it.
        loadSounds();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the pool to null after release lets loadSounds build a new one on the next
        // attach.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            // With the ids cleared, setStarCount calls play no sound until the view is attached again.
            soundIds.clear();
        }
    }
}
