/*
 * Runs phone-number login with an SMS code. The phone field is prefilled from UserSession. When
 * the trimmed code reaches six characters, the keyboard is hidden and the login is submitted. The
 * get-code button checks the phone, disables itself and requests a code. Most responses then start
 * a 60-second countdown on the button. That countdown runs on a Handler stored in the activity's
 * CountdownTimer, and onDestroy clears its pending ticks. The companion functions take the
 * activity explicitly and act on its views.
 */
package com.vallenix.android.zebramath.portal.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.api.ApeApi
import com.vallenix.android.zebramath.base.BaseActivity
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.network.exception.HttpStatusException
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.setTextColorResource
import unnamed.ApiCallback2
import unnamed.AppConfigManager
import unnamed.FrogLogger
import unnamed.KeyboardUtil
import unnamed.LoginHelper
import unnamed.MainThreadPoster
import unnamed.PhoneUtil
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserAgreementLauncher
import unnamed.UserSession
import unnamed.startEditProfile

class LoginActivity : BaseActivity() {

    private val countdown = CountdownTimer()

    /**
     * Countdown state for one activity: the handler is created by startCountdown on first use and
     * then reused, countdownSeconds is the value the next tick shows, and tickMessageWhat
     * identifies tick messages.
     */
    private inner class CountdownTimer {
        var handler: Handler? = null
        var countdownSeconds = 0
        val tickMessageWhat = 1
    }

    /**
     * Read lazily from the "mvrx:arg" extra; in the code shown it is first used in onLoggedIn.
     */
    private val args by lazy {
        intent?.extras?.get("mvrx:arg") as LoginArgs
    }

    override fun getLayoutResId() = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var account = UserSession.instance.getAccount()
        if (UserSession.instance.getAccount() != null) {
            edit_phone.setText(account)
        }

        edit_vericode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val vericode = edit_vericode.text.toString()
                // The trimmed length is checked after every edit, so no submit button is needed
                // once six characters are entered.
                if (vericode.trim().length == 6) {
                    KeyboardUtil.hideKeyboard(this@LoginActivity, edit_vericode)
                    submitLogin(this@LoginActivity)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        button_get_vericode.setOnClickListener { requestVericode(this@LoginActivity) }
        text_agreement.setOnClickListener { UserAgreementLauncher.openUserAgreement(this@LoginActivity) }
     }

    override fun onDestroy() {
        // Drops queued ticks so the handler stops updating the button after the activity is gone.
        countdown.handler?.removeMessages(countdown.tickMessageWhat)
        super.onDestroy()
    }

    override fun getSimpleClassName(): String {
        return "LoginPage"
    }

    companion object {
        private fun isValidPhone(phone: String): Boolean {
            return checkPhoneFormat(phone)
        }

        /**
         * Toasts a message and returns false for a blank number, a length other than 11, or a
         * number PhoneUtil.isMobile rejects. For example, a 10-digit number gets the format
         * message.
         */
        private fun checkPhoneFormat(phone: String): Boolean {
            var errorMessage: String? = null
            if (StringUtils.isBlank(phone)) {
                errorMessage = "请输入手机号"
            } else if (phone.length != 11 || !PhoneUtil.isMobile(phone)) {
                errorMessage = "手机号码格式不正确"
            }
            if (StringUtils.isNotBlank(errorMessage)) {
                ToastUtils.showBottomToast(errorMessage)
                return false
            }
            return true
        }

        fun submitLogin(activity: LoginActivity) {
            // Both fields are trimmed before checking, matching the trimmed length the text
            // watcher tests.
            val phoneNumber = (activity.edit_phone.text.trim()).toString()
            val vericode = (activity.edit_vericode.text.trim()).toString()
            if (!isValidPhone(phoneNumber)) {
                return
            }
            var valid = true
            var errorMessage: String? = null
            // A blank code and a code whose length is not 6 each get their own toast, and either
            // one stops the login.
            if (StringUtils.isBlank(vericode)) {
                errorMessage = "请输入短信验证码"
                valid = false
            } else if (vericode.length != 6) {
                errorMessage = "验证码不正确"
                valid = false
            }
            if (StringUtils.isNotBlank(errorMessage)) {
                ToastUtils.showBottomToast(errorMessage)
            }
            if (!valid) {
                return
            }
            LoginHelper.loginWithVerifyCode(phoneNumber, vericode, object : LoginHelper.LoginListener {
                // A logged-in account without a profile is sent to profile editing, and this
                // screen closes with RESULT_OK.
                override fun onNoProfile() {
                    startEditProfile(activity, true)
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                override fun onLoggedIn() {
                    val frogData = FrogData("/event", activity.getSimpleClassName(), "loginSuccess")
                    if (activity.args.from != null) {
                        frogData.extra("from", activity.args.from)
                    }
                    FrogLogger.log(frogData)
                    AppConfigManager.fetchAppConfig()
                    // The screen closes with RESULT_OK 2000 ms after the success event is logged
                    // and the app config fetch is started.
                    MainThreadPoster.postToMainDelayed(2000) {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            })
        }

        fun requestVericode(activity: LoginActivity) {
            val phoneNumber = activity.edit_phone.text.toString().trim()
            if (!isValidPhone(phoneNumber)) {
                return
            }

            // disable button
            activity.button_get_vericode.isEnabled = false
            activity.button_get_vericode.setTextColorResource(R.color.text_c7)

            // build call
            val apiCall = ApeApi.buildGetVericodeCall(phoneNumber)
            if (apiCall != null) {
                apiCall.enqueue(object : ApiCallback2<Void>() {
                    private fun showVericodeSent() {
                        ToastUtils.showBottomToast("验证码发送成功")
                        startCountdown(activity)
                        activity.edit_vericode.requestFocus()
                        activity.edit_vericode.setSelection(activity.edit_vericode.text.length)
                    }

                    override fun onSuccess(data: Void?) {
                        super.onSuccess(data)
                        showVericodeSent()
                    }

                    // Only an HttpStatusException gets a message here. Other failures re-enable
                    // the button and start no countdown.
                    override fun onFailure(exception: Throwable?) {
                        super.onFailure(exception)
                        if (exception is HttpStatusException) {
                            // Status 400 shows the phone-format message but still starts the
                            // countdown.
                            if (exception.statusCode == 400) {
                                ToastUtils.showBottomToast("手机号码格式不正确")
                                startCountdown(activity)
                            } else if (exception.statusCode == 403) {
                                // 403 is handled the same way as a successful send
                                showVericodeSent()
                            } else {
                                ToastUtils.showBottomToast("获取验证码失败")
                                startCountdown(activity)
                            }
                        } else {
                            // A zero count puts the button straight back to its enabled "get code"
                            // state without any countdown.
                            updateVericodeButton(activity, 0)
                        }
                    }
                })
            }
        }

        fun updateVericodeButton(activity: LoginActivity, remainingSeconds: Int) {
            val verCodeButton = activity.button_get_vericode
            // Zero or less shows the enabled label. Any positive value shows the number of seconds
            // on a disabled button.
            if (remainingSeconds <= 0) {
                verCodeButton.text = "获取验证码"
                verCodeButton.isEnabled = true
                verCodeButton.setTextColorResource(R.color.text_c1)
            } else {
                verCodeButton.text = remainingSeconds.toString()
                verCodeButton.isEnabled = false
                verCodeButton.setTextColorResource(R.color.text_c7)
            }
        }

        fun startCountdown(activity: LoginActivity) {
            val timer = activity.countdown

            // Each tick shows countdownSeconds, schedules another tick one second later only while
            // the value is above zero, then decrements it. Starting at 60, the ticks show 60 down
            // to 1. The tick 60 seconds after the start shows 0, re-enables the button and stops.
            if (timer.handler == null) {
                timer.handler = object : Handler() {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        updateVericodeButton(activity, timer.countdownSeconds)
                        if (timer.countdownSeconds > 0) {
                            timer.handler?.sendEmptyMessageDelayed(timer.tickMessageWhat, 1000L)
                        }
                        --timer.countdownSeconds
                    }
                }
            }
            timer.countdownSeconds = 60
            // Clearing queued ticks before sending a fresh one keeps a restart during a running
            // countdown to a single tick chain, so the button still counts once per second.
            timer.handler?.removeMessages(timer.tickMessageWhat)
            timer.handler?.sendEmptyMessage(timer.tickMessageWhat)
        }
    }
}
