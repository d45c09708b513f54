/*
 * One horizontal gift row that shows a package name and a changeable hint. LessonPayHeaderView
 * builds these rows, then fills the text views and giftPackage after construction.
 */
package com.vallenix.android.zebramath.lesson2.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.lesson2.lesson.data.GiftPackage
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.R
import unnamed.dp
import unnamed.lazyViewById

class GiftView(context: Context): YtkLinearLayout(context) {

    internal val nameText: TextView by lazyViewById(R.id.text_name)
    internal val enableChangeText: TextView by lazyViewById(R.id.text_changeable)
    /**
     * Set by the caller; nothing in this class reads it.
     */
    var giftPackage: GiftPackage? = null

    // inflates the gift row layout and lays it out horizontally
    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        // With a null inflater the safe call skips inflation, so the row stays empty while padding
        // and gravity still apply.
        inflater?.inflate(R.layout.lesson_view_gift, this)
        orientation = LinearLayout.HORIZONTAL
        setPadding(15.dp, 0, 15.dp, 0)
        gravity = Gravity.CENTER_VERTICAL
    }
}
