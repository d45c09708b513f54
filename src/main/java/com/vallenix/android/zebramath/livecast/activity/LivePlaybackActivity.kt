/*
 * Hosts a live-playback fragment, keeps the screen on while it runs, and asks for confirmation
 * before back navigation, posting the mission id on the event bus only when the user confirms.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.os.Bundle
import android.view.WindowManager
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LivePlaybackFragment
import unnamed.IntEventBus
import unnamed.runTransaction
import unnamed.showAlertDialog

class LivePlaybackActivity : BaseActivity() {
    /**
     * Read lazily on first use, in onBackPressed; the non-null cast throws if the extra is
     * missing.
     */
    private val args by lazy {
        intent?.extras?.get("mvrx:arg") as LivecastArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.runTransaction {
                add(android.support.design.R.id.content, LivePlaybackFragment().attachArguments(this@LivePlaybackActivity))
            }
        }
    }

    override fun onBackPressed() {
        val activity = this
        // The dialog result is awaited inside the coroutine, so super.onBackPressed runs only
        // after the user confirms.
        launch(Dispatchers.Main) {
            if (showAlertDialog(activity, "温馨提示", "直播回放未结束，确定离开？")) {
                IntEventBus.post(args.missionId)
                super.onBackPressed()
            }
        }
    }

    override fun getSimpleClassName() = "LivePlayback"
}
