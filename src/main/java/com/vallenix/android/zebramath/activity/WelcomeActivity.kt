/*
 * Launch screen that forwards deep links. Once permissions are granted, it sends a known or trial
 * user home, and otherwise registers a trial account first. A failed registration retries once on
 * its own after three seconds, and later failures show a non-cancelable RetryDialog. Its button
 * arrives as a broadcast that starts the check again.
 */
package com.vallenix.android.zebramath.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity

import unnamed.AppHelper
import unnamed.BroadcastRegistry
import unnamed.DialogButtonClickIntent
import unnamed.LoginHelper
import unnamed.MessageDialogFragment
import unnamed.UserSession
import unnamed.startHome

class WelcomeActivity : BaseActivity() {

    /**
     * Becomes true on the first registration failure and is never reset, so every later failure
     * shows RetryDialog instead of retrying silently.
     */
    private var hasShownDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isTaskRoot) {
            finish()
        }

        handleDeepLink()
    }

    override fun onAllPermissionsGranted() {
        super.onAllPermissionsGranted()
        if (UserSession.hasUser() || UserSession.hasTrialUser()) {
            startHome(this)
        } else {
            runStartupCheck()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        setIntent(intent)
        handleDeepLink()
    }

    override fun createRegistry(): BroadcastRegistry {
        // Subscribes to dialog-button broadcasts, which onBroadcast filters for RetryDialog.
        return super.createRegistry()
                .addListener("DIALOG_BUTTON_CLICKED", this)
    }

    override fun onBroadcast(intent: Intent?) {
        if (intent?.action == "DIALOG_BUTTON_CLICKED") {
            val target = DialogButtonClickIntent(intent)
            if (target.matches(activity, RetryDialog::class.java)) {
                // Runs the startup check again on the main thread 100 ms later.
                AppHelper.postToMainDelayed(object : Runnable {
                    override fun run() {
                        runStartupCheck()
                    }
                }, 100)
            }
        }
        super.onBroadcast(intent)
    }

    private fun handleDeepLink() {
        val uri = intent?.data ?: return
        // Posted instead of run inline, so routing happens after the current main-thread message
        // finishes.
        Handler().post(DeepLinkRunnable(uri))
    }

    private fun runStartupCheck() {
        // 注册体验账号
        LoginHelper.registerTrialAccount(object : LoginHelper.TrialListener {
            override fun onSuccess() {
                startHome(this@WelcomeActivity)
            }

            override fun onFailure() {
                if (hasShownDialog) {
                    delegate.showDialog(RetryDialog::class.java)
                } else {
                    hasShownDialog = true
                    // For example, a failure retries after 3 s. A second failure shows the dialog,
                    // and each Retry press repeats the registration.
                    AppHelper.postToMainDelayed(object : Runnable {
                        override fun run() {
                            runStartupCheck()
                        }
                    }, 3000)
                }
            }
        })
    }

    override fun getLayoutResId() = R.layout.activity_welcome

    override fun getBackgroundResource() = R.drawable.bg_welcome

    class RetryDialog : MessageDialogFragment() {
        override fun getPositiveText(): String {
            return "重试"
        }

        override fun getTitle(): String? {
            return "网络错误，请重试"
        }

        override fun isCancelable(): Boolean {
            return false
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
