/*
 * Shows the result after a mission share: a reward description, an optional late-share cost line,
 * and an animated coin top-up of the point balance. onDialogCreated parses the share result and
 * the share activity from JSON strings in the arguments, wires the buttons and builds the
 * description. onActivityCreated then uses the parsed result to set the balance, first without the
 * share reward, and after a short delay animates the reward on top. The displayed text and the
 * injected PointViewModel are updated together at each step, so both show the same number.
 */
package com.vallenix.android.zebramath.mission.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mission.data.ShareActivity
import com.vallenix.android.zebramath.mission.data.ShareResult
import com.vallenix.android.zebramath.point.view.PlusPointView
import com.vallenix.android.zebramath.point.view.PointStatusView
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import org.jetbrains.anko.find
import org.koin.android.ext.android.inject
import unnamed.Analytics
import unnamed.ClickGuard
import unnamed.CoinAnimations
import unnamed.DelayedTasks
import unnamed.H5Navigator
import unnamed.JsonParser
import unnamed.setFormattedPoints
import unnamed.ViewId

class MissionShareSuccessDialog : BaseDialogFragment() {

    @ViewId(R.id.mission_share_success_tv_calendar)
    private lateinit var calendarTv: TextView

    @ViewId(R.id.mission_share_success_tv_desc)
    private lateinit var descTv: TextView

    @ViewId(R.id.mission_share_success_tv_consume_coin)
    private lateinit var consumeCoinTv: TextView

    @ViewId(R.id.mission_share_success_iv_close)
    private lateinit var closeIv: ImageView

    @ViewId(R.id.mission_share_success_v_plus_point)
    private lateinit var plusPointView: PlusPointView

    @ViewId(R.id.mission_share_success_v_point)
    private lateinit var pointStatusView: PointStatusView
    /**
     * Not bound by ViewId. It is looked up inside pointStatusView in onDialogCreated, so it must
     * not be used before that runs.
     */
    private lateinit var pointsText: TextView


    private var shareActivity: ShareActivity? = null
    private var shareResult: ShareResult? = null
    private var isLateShare: Boolean = false
    private var rawMissionId = 0

    override fun createDialog(): Dialog {
        return Dialog(context, R.style.YtkDialogFragment_NoTitle_CenterAnim).also {
            it.setContentView(R.layout.mission_share_success_dialog)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Depends on shareResult having been parsed in onDialogCreated. If it is null, neither the
        // text nor the view model is touched.
        shareResult?.let {
            if (it.sharePoint > 0) {
                pointStatusView.visibility = View.VISIBLE
                // Example: point 130 with sharePoint 30 first shows 130 - 30 = 100, and only the
                // animation's end callback sets 130, so point already includes the reward.
                pointsText.setFormattedPoints(it.point - it.sharePoint)
                pointViewModel.setPoints(it.point - it.sharePoint)
                DelayedTasks.postDelayed(100) {
                    addPoint(it.sharePoint) {
                        pointsText.setFormattedPoints(it.point)
                        pointViewModel.setPoints(it.point)
                    }
                }
            } else {
                pointsText.setFormattedPoints(it.point)
                pointViewModel.setPoints(it.point)
            }
        }
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        // Stretches the window to full height. From API 23 (M) onward, the added flag lets the
        // window draw the system bar backgrounds.
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dialog != null) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        pointsText = pointStatusView.findViewById(R.id.pointsText)
        arguments?.let {
            // Both objects arrive as JSON strings under the companion keys. shareResult is only
            // read through let, so if it comes back null the balance and description steps are
            // skipped.
            shareResult = JsonParser.fromJson(it.getString(KEY_SHARE_RESULT, ""), ShareResult::class.java)
            shareActivity = JsonParser.fromJson(it.getString(KEY_SHARE_ACTIVITY, ""), ShareActivity::class.java)
            isLateShare = it.getBoolean(KEY_IS_LATE_SHARE, false)
            rawMissionId = it.getInt(KEY_RAW_MISSION_ID, 0)
        }

        calendarTv.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // The link opens and the click is logged only for a non-empty h5JumpUrl, but the
            // dialog is dismissed in every case.
            shareActivity?.h5JumpUrl?.let {
                if (it.isNotEmpty()) {
                    H5Navigator.open(it)
                    Analytics.logClick("/click/MissionShareSuccess/calendar", "missionId" to rawMissionId)
                }
            }
            dismiss()
        }


        closeIv.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        // Late shares show the balance view and a cost line built from the activity's costPoint.
        if (isLateShare) {
            pointStatusView.visibility = View.VISIBLE
            consumeCoinTv.visibility = View.VISIBLE

            consumeCoinTv.text = "补打卡消耗${shareActivity?.costPoint}斑马币"
        }

        val description = shareResult?.let {
            // A description is built only for a finished share that carries some reward. The cash
            // and coupon labels are joined by the separator, with start tracking whether one is
            // already in, and a positive sharePoint adds its count. Example: cash false, coupon
            // true, sharePoint 20 gives the coupon label, the separator, then 20 with the coin
            // word, all wrapped in the fixed prefix and suffix.
            if (it.finish && (it.sharePoint != 0 || it.coupon || it.cash)) {
                var res = ""
                var start = true
                if (it.cash) {
                    res += "返现"
                    start = false
                }
                if (it.coupon) {
                    res += (if (start) "" else "、") + "优惠券"
                    start = false
                }
                res = "完成打卡活动，恭喜获得" + (if (it.sharePoint > 0) {
                    res + (if (start) "" else "、") + it.sharePoint + "斑马币"
                } else {
                    res
                }) + "奖励"
                res
            } else {
                ""
            }
        } ?: ""

        // An empty description hides the view instead of leaving a blank gap.
        descTv.visibility = if (description.isEmpty()) { View.GONE } else { View.VISIBLE }
        descTv.text = description
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the plus view with the build's coin animation (coins and "+point" fade in, then out),
     * hides it again once the animation ends, then runs onEnd.
     */
    private fun addPoint(point: Int, onEnd: () -> Unit) {
        plusPointView.visibility = View.VISIBLE
        plusPointView.setText("+$point")
        val plusText = plusPointView.find<TextView>(R.id.plusText)
        val coinsContainer = plusPointView.find<FrameLayout>(R.id.coinsContainer)
        // The coin count passed here is the share reward itself. onEnd runs only from the
        // innermost fade-out callback, so the final balance is written after the animation
        // finishes.
        CoinAnimations.addCoinViews(coinsContainer, point, R.drawable.point_coin_big)
        CoinAnimations.fadeInCoins(plusText, coinsContainer) {
            CoinAnimations.fadeOutCoin(plusText, point) {
                plusPointView.visibility = View.GONE
                onEnd()
            }
        }
    }

    /**
     * Koin's inject is a lazy delegate, so the view model is resolved on first access in
     * onActivityCreated.
     */
    private val pointViewModel by inject<PointViewModel>()

    companion object {
        private const val KEY_SHARE_ACTIVITY = "shareActivity"
        private const val KEY_SHARE_RESULT = "shareResult"
        private const val KEY_IS_LATE_SHARE = "isLateShare"
        private const val KEY_RAW_MISSION_ID = "rawMissionId"
    }
}
