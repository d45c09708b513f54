/*
 * List item for an exhibited report that reuses the base item's binding and adds a divider and a
 * publisher view, both driven by the same ShowMeta. bind calls the base first and then sets the
 * divider and the publisher from that meta.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import unnamed.lazyViewById

class MissionExhibitedReportAdapterItem : BaseExhibitedReportAdapterItem {

    private val divider by lazyViewById<View>(R.id.divider)
    private val publisherView by lazyViewById<PublisherView>(R.id.publisher_view)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutId() = R.layout.exhibit_mission_exhibited_report_adapter_item

    override fun bind(
        showMeta: ShowMeta,
        position: Int,
        count: Int,
        currentState: Int
    ) {
        super.bind(showMeta, position, count, currentState)
        // The divider shows only when a teacher remark exists and the remark count is nonzero; if
        // either fails, it is hidden with GONE.
        if (showMeta.teacherShowRemark != null && showMeta.teacherRemarkCount != 0) {
            divider.setVisibility(View.VISIBLE)
        } else {
            divider.setVisibility(View.GONE)
        }

        publisherView.bindShowMeta(showMeta)
    }
}
