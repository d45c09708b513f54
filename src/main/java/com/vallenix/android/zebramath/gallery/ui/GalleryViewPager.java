/*
 * ViewPager that lets a zoomed-in image pan instead of turning the page. Both touch handlers find
 * the TouchImageView of the current page through the GalleryActivity context. They leave the
 * gesture to the pager when there is no such view or it is at minimum zoom. When the image is
 * zoomed in, the pager gets the event only if the image is at an edge and the drag moves past that
 * edge; otherwise both return false and the image keeps the gesture.
 */
package com.vallenix.android.zebramath.gallery.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.zebramath.gallery.activity.GalleryActivity;

import unnamed.GalleryImageFragment;

public class GalleryViewPager extends ViewPager {
    /**
     * Set on each DOWN; the offsets for later MOVE and UP events are measured from it.
     */
    PointF downPoint;

    public GalleryViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }

    /**
     * DOWN records the start point. UP and MOVE return the pointer-0 offset from that point.
     * Anything else returns null.
     */
    private float[] touchDelta(MotionEvent motionEvent) {
        // ACTION_MASK strips the pointer index, so secondary-pointer DOWN and UP events fall to
        // the default case and give null.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downPoint = new PointF(motionEvent.getX(0), motionEvent.getY(0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF pointF = new PointF(motionEvent.getX(0), motionEvent.getY(0));
                return new float[]{pointF.x - this.downPoint.x, pointF.y - this.downPoint.y};
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // UP always reaches the pager first, so it can end a drag and settle on a page even
            // when this method then returns false.
            super.onTouchEvent(motionEvent);
        }
        float[] touchDelta = touchDelta(motionEvent);
        TouchImageView currentImageView = getCurrentImageView();
        if (currentImageView == null) {
            return super.onTouchEvent(motionEvent);
        } else if (currentImageView.isAtMinZoom()) {
            return super.onTouchEvent(motionEvent);
        } else {
            // Example: at the right edge, a finger moving from x=300 to x=250 gives -50, so the
            // pager scrolls toward the next page.
            if (touchDelta != null && currentImageView.atRightEdge && touchDelta[0] < 0.0f) {
                return super.onTouchEvent(motionEvent);
            }
            if (touchDelta != null && currentImageView.atLeftEdge && touchDelta[0] > 0.0f) {
                return super.onTouchEvent(motionEvent);
            }
            // At an edge, a DOWN (null offset) goes to the pager so it can track a drag that may
            // follow.
            return (touchDelta == null && (currentImageView.atLeftEdge || currentImageView.atRightEdge)) ? super.onTouchEvent(motionEvent) : false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(motionEvent);
        }
        float[] touchDelta = touchDelta(motionEvent);
        TouchImageView currentImageView = getCurrentImageView();
        if (currentImageView == null) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (currentImageView.isAtMinZoom()) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (touchDelta != null && currentImageView.atRightEdge && touchDelta[0] < 0.0f) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (touchDelta != null && currentImageView.atLeftEdge && touchDelta[0] > 0.0f) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (touchDelta == null && (currentImageView.atLeftEdge || currentImageView.atRightEdge)) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // Not intercepting leaves the gesture with the child image, which uses it for panning.
        return false;
    }

    private TouchImageView getCurrentImageView() {
        GalleryActivity galleryActivity = (GalleryActivity) getContext();
        // Casting the context means this pager only works inside GalleryActivity; instantiateItem
        // returns the fragment already on the current page.
        GalleryImageFragment galleryImageFragment = (GalleryImageFragment) galleryActivity.pagerAdapter.instantiateItem(galleryActivity.viewPager, galleryActivity.viewPager.getCurrentItem());
        if (galleryImageFragment == null) {
            return null;
        }
        // While the page still shows progress there is no image to pan, so the pager behaves
        // normally.
        return galleryImageFragment.progressView.getVisibility() == View.VISIBLE ? null : galleryImageFragment.imageView;
    }
}
