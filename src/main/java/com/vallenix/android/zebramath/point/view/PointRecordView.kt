/*
 * Binds one PointRecord into a full-width Epoxy row, showing its title, sign and absolute amount
 * in type-based colors, plus a formatted time for consumption records only.
 */
package com.vallenix.android.zebramath.point.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.TypedValue
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.point.data.PointRecord
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlinx.android.synthetic.main.point_view_record.view.*
import unnamed.AppResources
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PointRecordView(context: Context): ConstraintLayout(context) {
    companion object {
        /**
         * The companion object holds one formatter that every row instance shares.
         */
        private var dateFormat = SimpleDateFormat("yyyy-MM-dd  HH : mm")
    }

    init {
        inflate(AppResources.layout.point_view_record)
    }

    @ModelProp
    fun setPointRecord(record: PointRecord) {
        titleText.text = record.title
        // TYPE_ADD shows "+"; any other value, including TYPE_CONSUME, shows "-".
        typeText.text = if (record.recordType == PointRecord.TYPE_ADD) "+" else "-"
        // typeText carries the sign, so the amount is shown without its own minus: -50 shows as
        // 50.
        numberText.text = abs(record.amount).toString()
        // Amounts of 100000 or more drop from 21dip to 19dip. For example, 150000 gets 19dip while
        // 99999 keeps 21dip.
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (record.amount >= 100000) 19f else 21f)

        // Adding records use text_021 for both the sign and the number, and all other records use
        // text_009.
        val typeColor = if (record.recordType == PointRecord.TYPE_ADD) AppResources.color.text_021 else AppResources.color.text_009
        typeText.context?.resources?.getColor(typeColor)?.let { typeText.setTextColor(it) }
        val numberColor = if (record.recordType == PointRecord.TYPE_ADD) AppResources.color.text_021 else AppResources.color.text_009
        numberText.context?.resources?.getColor(numberColor)?.let { numberText.setTextColor(it) }

        // The time row is shown only for TYPE_CONSUME and is hidden for every other type.
        if (record.recordType == PointRecord.TYPE_CONSUME) {
            timeTv.visibility = View.VISIBLE
            // createTime is passed to Date as epoch milliseconds.
            timeTv.text = PointRecordView.dateFormat.format(Date(record.createTime))
        }else{
            timeTv.visibility = View.GONE
        }
    }
}
