/*
 * A LinearLayoutManager that works with a SnapHelper to scroll one page at a time, and tells a
 * listener the paging direction and the position of each child view as it leaves the screen. When
 * the manager attaches to a RecyclerView, it hooks up both the snap helper and a child
 * attach-state listener. Each scroll call stores its latest delta in shared state, and the
 * listener reads that value when a child detaches to tell forward from backward.
 */
package com.vallenix.android.zebramath.exhibit.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper
import android.view.View

/**
 * 配合 SnapHelper 按页滚动的 LayoutManager，子 view 移出时回调翻页方向和该 view 的位置
 */
open class VerticalPagerLayoutManager(context: Context, private val mPagerSnapHelper: SnapHelper) :
    LinearLayoutManager(context) {
    /**
     * Receives the page callbacks; while it is null, detach events are dropped.
     */
    var pageListener: OnPageSelectedListener? = null
    /**
     * Requested delta of the most recent scroll call, shared by the vertical and horizontal paths;
     * it stays 0 until the first scroll, so no callback fires before then.
     */
    private var scrollDelta = 0
    private var verticalScrollEnabled = true

    /**
     * RecyclerView only sends vertical scrolls through scrollVerticallyBy while this returns true.
     */
    override fun canScrollVertically(): Boolean {
        return verticalScrollEnabled
    }

    private val attachStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (pageListener != null && childCount == 1 && pageListener == null) {
                throw NullPointerException()
            }
        }

        // A positive delta (for example dy = 40) reports isNext = true with the leaving view's
        // position, and a negative one reports false; a delta of 0 reports nothing.
        override fun onChildViewDetachedFromWindow(view: View) {
            when {
                scrollDelta > 0 -> pageListener?.onPageSelected(true, getPosition(view))
                scrollDelta < 0 -> pageListener?.onPageSelected(false, getPosition(view))
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        mPagerSnapHelper.attachToRecyclerView(view)
        // Removing the listener before adding it means repeated window attaches leave it
        // registered once, so each detach is not reported twice.
        view?.removeOnChildAttachStateChangeListener(attachStateListener)
        view?.addOnChildAttachStateChangeListener(attachStateListener)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val view = mPagerSnapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            if (pageListener != null && childCount == 1) {
                pageListener ?: throw NullPointerException()
                itemCount
            }
        }
    }

    /**
     * 记录最近一次滚动的位移，子 view 移出时据此判断翻页方向
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Stores the requested dy before the parent call, not the amount actually consumed.
        scrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    interface OnPageSelectedListener {
        fun onPageSelected(isNext: Boolean, position: Int)
    }
}
