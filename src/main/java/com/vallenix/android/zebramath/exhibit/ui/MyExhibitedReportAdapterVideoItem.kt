package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.vallenix.android.zebramath.R

/** A video of the user's own, in the lists of their works and videos; the player comes from the base. */
class MyExhibitedReportAdapterVideoItem : BaseExhibitedReportAdapterVideoItem {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(getLayoutId(), this)
    }

    override fun getLayoutId(): Int = R.layout.view_mission_exhibited_report_item_video
}
