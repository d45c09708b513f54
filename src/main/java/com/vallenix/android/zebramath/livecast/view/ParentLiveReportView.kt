/*
 * Fills a card for parents from a ParentsLiveReport, showing the avatar, user name, title and
 * content in a layout inflated once in init.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport
import unnamed.R
import unnamed.inflate
import unnamed.loadImage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ParentLiveReportView(context: Context?) : ConstraintLayout(context) {

    init {
        inflate(R.layout.live_parent_report)
    }

    @ModelProp
    fun setReport(report: ParentsLiveReport?) {
        // A null report leaves the views as they were; null text fields become empty strings, and
        // the default avatar drawable is passed along with the avatar URL.
        report?.let {
            findViewById<ImageView>(R.id.avatarIv).loadImage(it.avatarUrl,
                    R.drawable.common_icon_detauflt_avatar, true)
            findViewById<TextView>(R.id.nameTv).text = it.userName ?: ""
            findViewById<AppCompatTextView>(R.id.titleTv).text = it.title ?: ""
            findViewById<TextView>(R.id.contentTv).text = it.content ?: ""
        }
    }

}
