/*
 * Marker for one question in a sequence: an image that switches once the question is finished, a
 * 1-based number shown only while unfinished, and a number color marking the chosen question.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.imageResource
import unnamed.LayoutInflaterUtils
import unnamed.R

class QuestionPointView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflaterUtils.inflateLayout(this, 2131558454)
    }

    fun setStatus(index: Int, finished: Boolean, chosen: Boolean) {
        findViewById<ImageView>(R.id.questionIv).imageResource = if (finished) {
            2131230905
        } else {
            2131230907
        }

        // The index is zero-based, so index 0 displays "1"; finished questions show no number.
        findViewById<TextView>(R.id.indexTv).text = if (finished) "" else "${(index + 1)}"
        val indexTv = findViewById<TextView>(R.id.indexTv)
        indexTv.setTextColor(indexTv.context?.resources?.getColor(if(chosen) {2131100264} else {2131100244}) ?: return)
    }
}
