/*
 * Horizontal footer row that inflates its layout during setup and holds no state or logic beyond
 * that setup.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.R

class LessonGiftPackageListFooterView : YtkLinearLayout {
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.lesson_gift_package_detail_list_footer, this)
        orientation = LinearLayout.HORIZONTAL
        // The view sets its own params to full width and wrapped height. A parent that adds it
        // with explicit params replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
