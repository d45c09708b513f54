/*
 * Shows a centred dialog telling the user that on-time lessons whose report is shared to the
 * course's work wall get a teacher review, and when those reviews happen. createDialog builds it
 * from a layout and lets outside taps close it. onDialogCreated then centres the window and sets
 * its width. onActivityCreated fills in the text once the bound view exists.
 */
package com.vallenix.android.zebramath.exhibit.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.DensityUtils
import unnamed.RemarkTimeFormatter
import unnamed.ScreenSize
import unnamed.ShowInfoRepository
import unnamed.bindView

class ExhibitAboutDialog : BaseDialogFragment() {

    private val aboutTimeText: TextView by bindView(R.id.about_time_text)

    override fun createDialog(): Dialog {
        val dialog = Dialog(activity, R.style.SimpleDialog)
        dialog.setContentView(R.layout.exhibit_about_dialog)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Screen width minus a margin on each side
        dialog?.window?.attributes?.apply {
            // If toPx scales by 3, a 1080 px wide screen gives 1080 - 210 = 870 px.
            width = ScreenSize.width - DensityUtils.toPx(35f * 2)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These hours are kept only when getShowInfo returns null. Otherwise both values are
        // replaced together from the show info.
        var timeStart = "14:00"
        var timeEnd = "20:30"
        ShowInfoRepository.getShowInfo()?.let {
            timeStart = RemarkTimeFormatter.formatToZeroBasedOnTimeText(it.remarkStartHour)
            timeEnd = RemarkTimeFormatter.formatToZeroBasedOnTimeText(it.remarkEndHour)
        }
        // The review hours are set here rather than in createDialog, because the bindView lookup
        // needs the dialog's views to exist.
        aboutTimeText.text = "按时上课并将报告分享到该课程的作品墙，将会收到老师的点评（老师点评时间为工作日$timeStart-$timeEnd）"
    }
}
