/*
 * Epoxy row view that shows one weekly report's short name, full name and date, plus an unread
 * marker, and passes taps to a callback. The generated model binds each prop by calling setItem,
 * setUnread and setOnClick. Init inflates the layout first, so the synthetic view references used
 * by those setters resolve.
 */
package com.vallenix.android.zebramath.weekly.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.weekly_item.view.*

import org.jetbrains.anko.bottomPadding

import unnamed.DateFormatter
import unnamed.DateUtils2
import unnamed.DimenUtil
import unnamed.LayoutInflaterUtils
import unnamed.dateMillis

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class WeeklyItem(
        context: Context
) : ConstraintLayout(context) {
    init {
        LayoutInflaterUtils.inflate(this, R.layout.weekly_item)
        setBackgroundResource(R.drawable.bg_shadow)
        bottomPadding = DimenUtil.dpToPx(3f)
    }

    @ModelProp
    fun setItem(weekly: WeeklyAnalysisReportMeta) {
        lessonTv.text = weekly.shortName
        titleTv.text = weekly.name
        // Shows 今天 when DateUtils2 reports dateMillis as today, else that moment formatted as
        // yyyy-MM-dd.
        dateTv.text =
                if (DateUtils2.isToday(weekly.dateMillis))
                    "今天"
                else
                    DateFormatter.formatDateWith(
                            weekly.dateMillis, SimpleDateFormat("yyyy-MM-dd")
                    )
    }

    @ModelProp
    fun setUnread(isNew: Boolean) {
        // GONE rather than INVISIBLE, so a read item frees the marker's space.
        newIv.visibility = if (isNew) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)? = null) {
        setOnClickListener(ClickListener(onClick))
    }

}
