/*
 * Item decoration that adds 16dp of top space above the item at adapter position 0 only. Every
 * other position, including one with no adapter position, keeps the offsets set by super.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import unnamed.dpToPx as dp2px

class TopSpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 16f.dp2px()
        }
    }
}
