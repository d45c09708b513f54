/*
 * Shows a mission-lock popup that offers either renewal or purchase for one lesson, depending on a
 * purchased flag passed in as fragment arguments. The companion show call packs the lesson id,
 * flag and description under the companion keys. onDialogCreated reads them back, picks the icon
 * and button label, wires the buttons and logs an enter event. The purchase button dismisses the
 * dialog, hands the lesson id to MissionLock.unlockMission and logs a click event whose path
 * matches the enter event's.
 */
package com.vallenix.android.zebramath.mission.dialog

import android.app.Dialog
import android.support.v4.app.FragmentActivity
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import org.jetbrains.anko.imageResource
import unnamed.Analytics
import unnamed.ClickGuard
import unnamed.DialogDismisser
import unnamed.MissionLock
import unnamed.ViewId

class MissionPurchaseDialog : BaseDialogFragment() {

    @ViewId(R.id.mission_purchase_tv_desc)
    private lateinit var descTv: TextView

    @ViewId(R.id.mission_purchase_tv_purchase)
    private lateinit var purchaseTv: TextView

    @ViewId(R.id.mission_purchase_iv_icon)
    private lateinit var iconIv: ImageView

    @ViewId(R.id.mission_purchase_iv_close)
    private lateinit var closeIv: ImageView

    /**
     * Filled from arguments in onDialogCreated. It selects the icon, the label and both analytics
     * paths, so all of them stay consistent for one showing.
     */
    private var purchased: Boolean = false
    private var lessonId = 0
    private var desc: String? = null

    override fun createDialog(): Dialog {
        return Dialog(context, R.style.YtkDialogFragment_NoTitle_CenterAnim).also {
            it.setContentView(R.layout.mission_purchase_dialog)
        }
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        arguments?.let {
            purchased = it.getBoolean(KEY_PURCHASED, false)
            lessonId = it.getInt(KEY_LESSON_ID, 0)
            // Bundle.getString with a default also returns the default when a null value was
            // stored, so a null desc passed to show ends up as an empty string.
            desc = it.getString(KEY_DESC, "")
        }

        if (purchased) {
            iconIv.imageResource = R.drawable.mission_purchase_icon_remaining
            purchaseTv.text = "立即续费"
        } else {
            iconIv.imageResource = R.drawable.mission_purchase_icon_purchase
            purchaseTv.text = "立即购买"
        }
        descTv.text = desc ?: ""

        purchaseTv.setOnClickListener {
            // Clicks that ClickGuard.isFastClick flags return before dismiss, so a flagged repeat
            // tap neither dismisses nor unlocks again.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()

            MissionLock.unlockMission(context, lessonId, "app-missionlock-unset")
            if (purchased) {
                Analytics.logEvent("/click/MissionLockRemainingPop/remainingButton")
            } else {
                Analytics.logEvent("/click/MissionLockPurchasePop/purchaseButton")
            }
        }

        closeIv.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        if (purchased) {
            Analytics.logEvent("/event/MissionLockRemainingPop/enter")
        } else {
            Analytics.logEvent("/event/MissionLockPurchasePop/enter")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_PURCHASED = "purchased"
        private const val KEY_LESSON_ID = "lesson_id"
        private const val KEY_DESC = "desc"

        /**
         * A null activity shows nothing. The pair keys are the same constants onDialogCreated
         * reads, so renaming one side breaks the values the dialog sees.
         */
        fun show(activity: FragmentActivity?, lessonId: Int, purchased: Boolean, desc: String?) {
            activity?.let {
                DialogDismisser.show(it,
                        MissionPurchaseDialog::class.java,
                        KEY_PURCHASED to purchased,
                        KEY_LESSON_ID to lessonId,
                        KEY_DESC to desc)
            }
        }
    }
}
