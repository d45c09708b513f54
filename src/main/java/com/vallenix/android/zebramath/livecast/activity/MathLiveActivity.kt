/*
 * Shows a math live class as either a cover fragment or a report fragment in R.id.content. On
 * first creation it uses the page type from the launch arguments, or fetches it from the server by
 * mission id when none is given. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy listens for live or replay end actions and only sets a flag. onResume then consumes
 * the flag and switches to the report page.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.LivePage
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.fragment.MathLiveCoverFragment
import com.vallenix.android.zebramath.livecast.fragment.MathLiveReportFragment
import com.zensazo.android.common.base.activity.YtkActivity

import unnamed.ActivityScope
import unnamed.LoadingDialog
import unnamed.FragmentUtils
import kotlinx.coroutines.launch
import unnamed.awaitBody
import unnamed.showFailedTip

class MathLiveActivity: BaseActivity() {

    /**
     * The cast needs the "mvrx:arg" extra to be present and of type LiveCoverArgs, otherwise the
     * first read of args throws.
     */
    private val argsDelegate: Lazy<LiveCoverArgs> = lazy {
        intent?.extras?.get("mvrx:arg") as LiveCoverArgs
    }

    /**
     * Set by the receiver, possibly while the activity is in the background, and cleared in
     * onResume so the report page is shown once on return.
     */
    private var liveEnded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment that was already shown.
        if (savedInstanceState == null) {
            if (args.pageType == null) {
                fetchLivePage()
            } else {
                args.pageType?.run {
                    // A page type given in the arguments fades in, while a fetched page appears
                    // without animation.
                    showPage(this, true)
                }
            }
        }
        val intentFilter = IntentFilter("com.vallenix.tutor.live.live_class_end")
        intentFilter.addAction("com.vallenix.tutor.replay.live_class_end")
        registerReceiver(liveOrReplayEndReceiver, intentFilter)
    }

    override fun onResume() {
        super.onResume()
        if (liveEnded) {
            // Page type 2 is the report page
            showPage(2, false)
            // Clearing the flag keeps later resumes from replacing the report page again.
            liveEnded = false
        }
    }

    private fun fetchLivePage() {
        launch(ActivityScope.contextOf(this)) {
            val livePage: LivePage = try {
                LoadingDialog.show(this@MathLiveActivity)
                LivecastApi.mathRoomService.getLivePage(missionId = args.missionId).awaitBody()
            } catch (t: Throwable) {
                // Offer a retry that fetches the page again
                this@MathLiveActivity.showFailedTip { fetchLivePage() }
                // No page is shown on failure, and the retry reruns the whole fetch, loading
                // dialog included.
                return@launch
            } finally {
                // Dismisses the dialog after both success and failure.
                LoadingDialog.dismiss(this@MathLiveActivity)
            }
            showPage(livePage.page, false)
        }
    }

    // pageType: 1 is the cover page, 2 is the report page
    private fun showPage(pageType: Int, animated: Boolean) {
        FragmentUtils.inTransaction(supportFragmentManager) {
            // Any page type other than 1 or 2 leaves the lambda before replace, so the current
            // content stays.
            val fragment: BaseEpoxyFragment = when (pageType) {
                1 -> {
                    MathLiveCoverFragment()
                }
                2 -> {
                    MathLiveReportFragment()
                }
                else -> return@inTransaction
            }
            FragmentUtils.setArgs(fragment, LivecastArgs(args.missionId, args.roomId))
            with(fragment) {
                // Every fragment shown here must implement FragmentDelegate, or this cast throws.
                this@MathLiveActivity.setFragmentDelegate(this as YtkActivity.FragmentDelegate)
            }
            if (animated) {
                setCustomAnimations(R.anim.fade_in_simple_short, R.anim.fade_out_simple_short)
            }
            replace(R.id.content, fragment)
        }
    }

    private val liveOrReplayEndReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only records the end; the page switch waits until onResume.
            liveEnded = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unregisterReceiver(liveOrReplayEndReceiver)
    }

    /**
     * Reads through the lazy, so the intent extra is read once on first use.
     */
    private val args: LiveCoverArgs
        get() = argsDelegate.value
}
