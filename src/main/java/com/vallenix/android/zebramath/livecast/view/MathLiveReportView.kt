/*
 * Epoxy model view that fills a live class report card: avatar with a default image, name, title,
 * lesson and point counts, and one KnowledgeView row per knowledge point. Each setReport call
 * clears the knowledge rows and rebuilds them, so a reused view does not keep rows from an earlier
 * report.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.livecast.data.SmallClassLiveReport
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.R
import unnamed.ViewInflater

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MathLiveReportView(context: Context?) : ConstraintLayout(context) {
    init {
        ViewInflater.inflate(this, R.layout.math_live_report_view)
    }

    @ModelProp
    fun setReport(report: SmallClassLiveReport) {
        findViewById<ImageView>(R.id.avatarIv).let {
            ImageLoader.load(it, report.avatarUrl, R.drawable.default_avatar, true)
        }
        findViewById<TextView>(R.id.nameTv).text = report.userName ?: ""
        findViewById<AppCompatTextView>(R.id.titleTv).text = report.title ?: ""

        findViewById<TextView>(R.id.studyCntTv).text = report.lessonsLearned.toString()
        findViewById<TextView>(R.id.coinCntTv).text = report.point.toString()

        // Null lists, null entries and empty strings are dropped; e.g. ["a", null, ""] yields one
        // row.
        val knowledgePoints = report.knowledgePoints?.filterNotNull()?.filter { it.isNotEmpty() } ?: emptyList()
        // Clearing first stops rows from piling up when Epoxy binds this view again.
        findViewById<LinearLayout>(R.id.knowledgeContainer).removeAllViews()
        knowledgePoints.forEach {
            val knowledgeView = KnowledgeView(context)
            knowledgeView.setContent(it)
            findViewById<LinearLayout>(R.id.knowledgeContainer).addView(knowledgeView,
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    // Rows are stacked with an 8 dp top margin each, converted by DensityUtils.dp.
                    it.topMargin = DensityUtils.dp(8f)
                })
        }
    }
}
