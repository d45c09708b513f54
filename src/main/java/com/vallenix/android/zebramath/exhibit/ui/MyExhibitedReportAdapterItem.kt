/*
 * Shows one item in the list of the user's own exhibited reports. It relies on the base class for
 * the shared binding, then adds a divider and a lesson message view that are both driven by the
 * same ShowMeta.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.data.ShowMeta

class MyExhibitedReportAdapterItem : BaseExhibitedReportAdapterItem {

    private val divider by lazy { findViewById<View>(R.id.divier) }

    private val lessonMessage by lazy { findViewById<LessonMessageView>(R.id.lesson_message) }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.view_my_exhibited_report_item

    /**
     * The delegate interface declares no methods, so setting this has no effect on the shown code.
     */
    var myExhibitedReportAdapterItemDelegate: MyExhibitedReportAdapterItemDelegate? = null


    override fun bind(showMeta: ShowMeta, index: Int, starCount: Int, reportSourceType: Int) {
        super.bind(showMeta, index, starCount, reportSourceType)
        // The divider is shown only when a teacher remark exists. For example, a null
        // teacherShowRemark hides it with GONE, so it takes no space.
        divider.visibility = if (showMeta.teacherShowRemark == null) View.GONE else View.VISIBLE
        lessonMessage.bindShowMeta(showMeta)
    }

    interface MyExhibitedReportAdapterItemDelegate {

    }
}
