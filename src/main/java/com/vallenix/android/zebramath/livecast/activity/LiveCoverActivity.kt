/*
 * Hosts either the live cover page or the live report page as a fragment in R.id.content, chosen
 * by a page type. When the launch arguments carry a page type, that page is shown at once with an
 * animation. Otherwise the page type is fetched from the live room service for the mission, with a
 * progress view during the request and a retry tip on failure. A new intent replaces the stored
 * one, so later reads of args see its extras, and the page is swapped the same way.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import kotlinx.android.synthetic.main.live_cover_activity.progressView
import unnamed.LiveCoverFragment
import unnamed.LiveReportFragment
import unnamed.R
import unnamed.awaitBody
import unnamed.coroutineContextOf
import unnamed.getArgs
import kotlinx.coroutines.launch
import unnamed.runTransaction
import unnamed.showFailedTip
import unnamed.withParcelableArgs

class LiveCoverActivity : BaseActivity() {
    /**
     * Each access throws if the current intent lacks a LiveCoverArgs extra under "mvrx:arg".
     */
    private val args: LiveCoverArgs
        get() = intent?.extras?.get("mvrx:arg") as LiveCoverArgs

    override fun getLayoutResId(): Int = R.layout.live_cover_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // translucent status bar, drawn by the window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Skipped on recreation, when the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            if (args.pageType == null) {
                fetchLivePage()
            } else {
                args.pageType?.let {
                    showPage(it, true)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Has to run before args is read, because its getter reads the activity's current intent.
        setIntent(intent)
        intent?.getArgs<LiveCoverArgs>()?.let {
            if (it.pageType == null) {
                // Removes the old page so it isn't left showing while the new page type loads.
                supportFragmentManager.runTransaction {
                    supportFragmentManager.fragments.forEach { fragment -> remove(fragment) }
                }
                fetchLivePage()
            } else {
                showPage(it.pageType, true)
            }
        }
    }

    private fun fetchLivePage() {
        launch(coroutineContextOf(this)) {
            val livePage = try {
                progressView.visibility = View.VISIBLE
                LivecastApi.roomService.getLivePage(missionId = args.missionId).awaitBody()
            } catch (t: Throwable) {
                this@LiveCoverActivity.showFailedTip {
                    fetchLivePage()
                }
                // Skips showPage, and the tip's retry starts a whole new fetch.
                return@launch
            } finally {
                // Runs on success and failure alike, hiding the progress view in both cases.
                progressView.visibility = View.GONE
            }
            showPage(livePage.page, false)
        }
    }

    private fun showPage(pageType: Int, animated: Boolean) {
        supportFragmentManager.runTransaction {
            val fragment = when (pageType) {
                1 -> {
                    LiveCoverFragment().withParcelableArgs(LivecastArgs(args.missionId,
                        args.roomId))
                }
                2 -> {
                    LiveReportFragment().withParcelableArgs(LivecastArgs(args.missionId,
                        args.roomId))
                }
                else -> return@runTransaction
            }
            if (animated) {
                // Set before replace so the animations apply to it.
                setCustomAnimations(R.anim.live_cover_enter, R.anim.live_cover_exit)
            }
            replace(R.id.content, fragment)
        }
    }

    override fun getSimpleClassName(): String = "LiveClassCoverPage"
}
