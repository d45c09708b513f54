/*
 * Shows a parent's view of a live class by putting either a cover or a report fragment into
 * R.id.content. The page comes from the launch arguments or, failing that, from the server. A
 * broadcast receiver registered in onCreate only raises a flag when the live class or its replay
 * ends. onResume reads that flag and swaps to the report page, and onDestroy unregisters the
 * receiver.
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
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.LivePage
import com.vallenix.android.zebramath.livecast.fragment.ParentLiveCoverFragment
import com.vallenix.android.zebramath.livecast.fragment.ParentLiveReportFragment
import kotlinx.android.synthetic.main.activity_parent_live.*
import kotlinx.coroutines.launch
import unnamed.activityCoroutineContext
import unnamed.fragmentArgs
import unnamed.loadFailedRetry
import unnamed.onLiveActivityDestroyed
import unnamed.requestAwait
import unnamed.transaction

class ParentLiveActivity : BaseActivity() {

    /**
     * The activity must be started with a LiveCoverArgs under "mvrx:arg". If it is missing, the
     * non-null cast throws on first access.
     */
    private val args: LiveCoverArgs by lazy {
        intent?.extras?.get("mvrx:arg") as LiveCoverArgs
    }
    /**
     * Written by the receiver and consumed in onResume.
     */
    private var liveEnded = false

    override fun getLayoutId(): Int = R.layout.activity_parent_live

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lets content draw under the status bar, which the next line makes transparent.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }

        // Without a page type in the arguments, ask the server which page to show
        savedInstanceState ?: when {
            // Runs only on first creation, because after recreation the fragment manager restores
            // the fragment already shown. A page type from the arguments slides in with animation.
            args.pageType != null -> args.pageType?.let { showPage(it, true) }
            else -> fetchLivePage()
        }

        // Both the live and the replay end actions go to the same receiver.
        registerReceiver(liveOrReplayEndBroadcastReceiver, IntentFilter("com.vallenix.tutor.live.live_class_end").apply {
            addAction("com.vallenix.tutor.replay.live_class_end")
        })
    }

    override fun onResume() {
        super.onResume()
        // The live class ended while this screen was in the background: switch to the report page
        when (liveEnded) {
            true -> {
                // Clearing the flag means each end broadcast causes at most one swap.
                showPage(2, false)
                liveEnded = false
            }
        }
    }

    private fun fetchLivePage() {
        launch(activityCoroutineContext(this)) {
            // The inner catch offers a retry and leaves the coroutine, while the outer finally
            // hides the progress view on success and failure alike.
            val livePage = try {
                try {
                    progressView.visibility = View.VISIBLE
                    LivecastApi.parentRoomService.getLivePage(liveId = args.liveId).requestAwait<LivePage>()
                } catch (e: Throwable) {
                    loadFailedRetry { fetchLivePage() }
                    return@launch
                }
            } finally {
                progressView.visibility = View.GONE
            }
            // A server page other than 1 or 2 makes showPage return without adding any fragment.
            showPage(livePage.page, false)
        }
    }

    private fun showPage(pageType: Int, animated: Boolean) {
        supportFragmentManager.transaction {
            // 1: cover page, 2: report page
            val f: BaseEpoxyFragment = when (pageType) {
                1 -> ParentLiveCoverFragment()
                2 -> ParentLiveReportFragment()
                else -> return@transaction
            }
            // Both fragments receive the same liveId and lessonId.
            f.fragmentArgs = LivecastArgs(args.liveId, args.lessonId)
            setFragmentCallback(f)
            when {
                // Set before replace so the animation applies to this transaction.
                animated -> setCustomAnimations(R.anim.anim_page_in, R.anim.anim_page_out)
            }
            replace(R.id.content, f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onLiveActivityDestroyed(args.liveId)
        unregisterReceiver(liveOrReplayEndBroadcastReceiver)
    }

    /**
     * Initialized when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    private val liveOrReplayEndBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            liveEnded = true
        }
    }
}
