/*
 * Shows a parent either a live cover page or a report page as a fragment, chosen by a page number.
 * On a fresh start the number comes from the intent arguments; without one, it is fetched from the
 * server for the mission. A broadcast for the class ending sets a flag, and the next resume
 * switches to the report page. The receiver is registered in onCreate and unregistered in
 * onDestroy.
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
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.progress.ui.ProgressView
import kotlinx.coroutines.launch
import unnamed.FailedTipHelper
import unnamed.FragmentHelper
import unnamed.ParentLiveCoverFragment
import unnamed.ParentReportFragment
import unnamed.awaitBody
import unnamed.coroutineContextOf

class ParentLiveCoverActivity : BaseActivity() {

    /**
     * Read lazily on first use, after the intent is attached, from the "mvrx:arg" extra.
     */
    private val args: LiveCoverArgs by lazy {
        intent?.extras?.get("mvrx:arg") as LiveCoverArgs
    }

    /**
     * Set by the broadcast receiver and read in onResume, so the report page is only swapped in
     * while the activity is resuming.
     */
    private var liveEnded = false

    override fun getLayoutResId(): Int = 2131558634

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        // Runs only on a fresh start; on recreation no page is chosen, fetched or added here.
        if (null == savedInstanceState) {
            val page = args.pageType
            if (null == page) {
                fetchLivePage()
            } else {
                showPage(page, true)
            }
        }
        registerReceiver(liveEndReceiver, IntentFilter("com.vallenix.tutor.live.live_class_end"))
    }

    private val liveEndReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            liveEnded = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (liveEnded) {
            // Switches without the custom animation; clearing the flag stops later resumes from
            // replacing the page again.
            showPage(2, false)
            liveEnded = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(liveEndReceiver)
    }

    private fun fetchLivePage() {
        launch(coroutineContextOf(this)) {
            val progressView = findViewById<ProgressView>(R.id.progressView)
            // The progress view is shown while the request runs, and the finally block hides it on
            // both success and failure.
            val livePage = try {
                progressView.visibility = View.VISIBLE
                LivecastApi.parentRoomService.getLivePage(missionId = args.missionId)
                        .awaitBody()
            } catch (t: Throwable) {
                // The retry action calls fetchLivePage again, which launches a new coroutine.
                FailedTipHelper.showFailedTip(this@ParentLiveCoverActivity) { fetchLivePage() }
                return@launch
            } finally {
                progressView.visibility = View.GONE
            }
            showPage(livePage.page, false)
        }
    }

    // page 1 shows the live cover, page 2 the report
    private fun showPage(page: Int, loadingAnimation: Boolean) {
        FragmentHelper.runTransaction(supportFragmentManager) {
            // Any page value other than 1 or 2 leaves the block without replacing the content.
            val fragment = when (page) {
                1 -> ParentLiveCoverFragment()
                2 -> ParentReportFragment()
                else -> return@runTransaction
            }
            FragmentHelper.withArgs(fragment, LivecastArgs(args.missionId, args.roomId))
            // The fragment is cast to a back-press handler and registered as one.
            addBackPressHandler(fragment as YtkActivity.BackPressHandler)
            if (loadingAnimation) {
                // Only used when the page came from the intent arguments, not from the fetch or
                // the end broadcast.
                setCustomAnimations(R.anim.live_cover_enter, R.anim.live_cover_exit)
            }
            replace(R.id.content, fragment)
        }
    }

}
