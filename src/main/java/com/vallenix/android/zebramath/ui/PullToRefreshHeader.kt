/*
 * Acts as a refresh header that shows status text in a 50 dp row. onPullThreshold stores the
 * threshold that onPull compares against to pick the pull or release prompt. onRefreshing and
 * onRefreshComplete set loading and finished text, and the cancel callbacks change nothing.
 */
package com.vallenix.android.zebramath.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.zensazo.android.common.layout.YtkRelativeLayout
import unnamed.RefreshHeader
import unnamed.ViewUtils4

class PullToRefreshHeader(context: Context, colorResId: Int): YtkRelativeLayout(context), RefreshHeader {

    private val tipView = TextView(context)
    /**
     * Stays 0 until onPullThreshold runs, so any positive offset shows the release prompt before
     * then.
     */
    private var pullThreshold = 0

    init {
        tipView.context?.resources?.let {
            tipView.setTextColor(it.getColor(colorResId))
        }
        tipView.gravity = Gravity.CENTER
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        val headerHeight = ViewUtils4.dpToPx(50f)
        addView(tipView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight))
    }

    override fun onPullThreshold(isRefreshing: Boolean, threshold: Int, offset: Int) {
        pullThreshold = threshold
    }

    override fun onPull(isRefreshing: Boolean, released: Boolean, offset: Int) {
        if (isRefreshing) return

        // With a threshold of 150, offset 150 still shows the pull prompt and 151 the release
        // prompt.
        if (offset <= pullThreshold) {
            tipView.text = "下拉刷新"
        } else {
            tipView.text = "松开即可刷新"
        }
    }

    override fun onPullCancel() {

    }

    override fun onRefreshing() {
        tipView.text = "正在加载..."
    }

    override fun onRefreshComplete() {
        tipView.text = "加载完成"
    }

    override fun onRefreshCancel() {

    }
}
