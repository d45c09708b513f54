/*
 * Hosts the home fragment and may put the splash screen on top during a cold start. On a fresh
 * create it adds the fragment under the tag "home". It starts SplashActivity when a cached splash
 * is inside its time window and has a bitmap, then disables the splash. For its whole lifetime it
 * listens to a refresh signal that rechecks account cancellation, registering in onCreate and
 * removing in onDestroy. New intents that carry arguments clear the back stack and switch the home
 * tab.
 */
package com.vallenix.android.zebramath.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager

import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.api.ConanApi
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.viewmodel.HomeArgs

import org.jetbrains.anko.intentFor

import unnamed.ClickThrottle
import unnamed.ChangeObserver
import unnamed.RefreshSignal
import unnamed.SplashHelper
import unnamed.SplashTimeWindow
import unnamed.UserSession
import unnamed.getArgs

class HomeActivity : BaseActivity() {

    /**
     * Held so that onDestroy can unregister the exact instance passed to observeForever.
     */
    private var refreshObserver: ChangeObserver<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh create. After recreation the fragment manager restores the "home"
        // fragment, and the splash is not set up again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer,
                            attachArguments(HomeFragment(), this)
                            , "home"
                    )
                    .commit()

            // 冷启动优先显示启动页
            if (SplashHelper.isEnabled()) {
                val cachedSplash = SplashHelper.getCachedSplash()
                val splashActive = SplashTimeWindow.isSplashActive(cachedSplash)
                if (splashActive && SplashHelper.getSplashBitmap() != null) {
                    startActivity(intentFor<SplashActivity>().apply {
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    })
                }
            }
            // Runs whether or not the splash was launched.
            SplashHelper.disableSplash()
        }

        val observer = ChangeObserver<Int> {
            // Skips the cancellation check when ClickThrottle reports a rapid repeat, so a burst
            // of signals does not fire repeated network calls.
            if (!ClickThrottle.isRapidClick()) {
                checkAccountCancellation(this)
            }
        }
        refreshObserver = observer
        RefreshSignal.instance.observeForever(observer)
    }

    override fun onDestroy() {
        refreshObserver?.let { RefreshSignal.instance.removeObserver(it) }
        refreshObserver = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val args: HomeArgs? = intent?.let { intent.getArgs() }
        args?.let { args2 ->
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            args2.tab?.let {
                (supportFragmentManager.findFragmentByTag("home") as? HomeFragment)?.takeIfAdded()?.switchTab(it)
            }
        }
        // Stored so that later getIntent calls see the newest intent, not the one that created the
        // activity.
        setIntent(intent)
    }

    override fun onBackPressed() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        // With nothing on the back stack, Back moves the task to the background instead of
        // finishing, so the home screen stays alive.
        if (backStackCount == 0) {
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutResId() = R.layout.activity_home

    companion object {
        // 系统账号注销情况检查
        @JvmStatic
        fun checkAccountCancellation(activity: HomeActivity) {
            if (UserSession.hasUser()) {
                ConanApi.buildCheckAccountCancellationCall().enqueue(AccountCheckCallback(activity))
            }
        }
    }
}
