/*
 * Runs the verification-code login and trial-registration requests and fans their results out to
 * session, storage, crash reporting, cookies and push registration. A login stores the user and
 * then loads the profile, and only that profile request reaches the LoginListener, through
 * ProfileCallback. Trial registration reports straight to its TrialListener. Login failures become
 * toasts chosen by HTTP status.
 */
package unnamed

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.api.ApeApi
import com.vallenix.android.zebramath.api.ConanApi
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.Profile
import com.vallenix.android.zebramath.user.data.User
import com.tencent.bugly.crashreport.CrashReport
import com.zensazo.android.common.network.exception.HttpStatusException
import java.net.HttpURLConnection

object LoginHelper {

    fun loginWithVerifyCode(phone: String, vericode: String, listener: LoginListener) {
        // If no call can be built the method returns silently and the listener is never called.
        val call = ApeApi.buildLoginCall(phone, vericode) ?: return
        call.enqueue(object : ApiCallback2<User>() {

            override fun onSuccess(user: User?) {
                super.onSuccess(user)
                UserSession.setAccount(phone)
                // Caches are cleared when a trial user existed and the login returns no user or a
                // different id, so trial data is not carried into another account.
                if (UserSession.hasTrialUser()) {
                    val currentTrialUserId = UserSession.getTrialUserId()
                    if (user == null || currentTrialUserId != user.id) {
                        LogoutHelper.clearCaches()
                    }
                }
                if (user != null) {
                    UserSession.user = user
                    UserSession.viewModel.setIsUserLogin(true)
                    UserStore.user = user
                    updateSobotUser(AppHelper.getAppContext())
                    CrashReport.setUserId(UserSession.userId.toString())
                }
                // The same local broadcast is sent after login, so its receivers react to this
                // change of login state too.
                LoginHelper.sendLogoutBroadcast()
                WebViewHelper.syncCookies()
                // The listener is driven by the profile request, not by this login response.
                loadUserProfile(listener)
                FrogManager.getInstance().updateHeader()
                PushHelper.registerPushDeviceId(AppHelper.getAppContext(), false)
            }

            override fun getDialogClass(): Class<out BasePage> {
                return ProgressDialogFragment::class.java
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (t is HttpStatusException) {
                    when (t.statusCode) {
                        // 400, 401, 404 and 412 all show a wrong-code toast; 403 asks to retry
                        // later because of too frequent access; 408 says the code expired and a
                        // new one is needed.
                        HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_UNAUTHORIZED,
                        HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_PRECON_FAILED -> ToastUtils.showBottomToast("验证码错误")
                        HttpURLConnection.HTTP_FORBIDDEN -> ToastUtils.showBottomToast("帐号访问过于频繁，请稍后再试")
                        HttpURLConnection.HTTP_CLIENT_TIMEOUT -> ToastUtils.showBottomToast("验证码已过期，请重新获取验证码")
                        else -> ToastUtils.showBottomToast("登录失败")
                    }
                    return
                }
                // A failure without an HTTP status shows a no-network toast when offline,
                // otherwise a generic login-failed toast.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showBottomToastRes(R.string.zm_network_post_error_no_network)
                    return
                }
                ToastUtils.showBottomToast("登录失败")
            }
        })
    }

    fun registerTrialAccount(listener: TrialListener?) {
        // The name joins the app hash and the current time in milliseconds, giving a new name on
        // each call made in a different millisecond.
        val name = String.format("ape-%d-%d", DeviceInfo2.appHash, System.currentTimeMillis())
        val call = ApeApi.buildTrialRegisterCall(name) ?: return
        call.enqueue(object : ApiCallback2<User>() {

            override fun onSuccess(user: User?) {
                super.onSuccess(user)
                if (user != null) {
                    UserSession.saveTrialUser(user)
                }
                WebViewHelper.syncCookies()
                // onSuccess is called even when the response carries no user, in which case no
                // trial user is saved.
                if (listener != null) {
                    listener.onSuccess()
                }
                FrogManager.getInstance().updateHeader()
                PushHelper.registerPushDeviceId(AppHelper.getAppContext(), false)
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (listener != null) {
                    listener.onFailure()
                }
            }
        })
    }

    class ProfileCallback(private val listener: LoginListener?) : ApiCallback2<Profile>() {

        override fun onSuccess(data: Profile?) {
            super.onSuccess(data)
            // A null profile is reported as onNoProfile rather than as a failure.
            if (data != null) {
                UserSession.setProfile(data)
                ToastUtils.showCenterToast("成功登录")
                if (listener != null) {
                    listener.onLoggedIn()
                }
            } else {
                if (listener != null) {
                    listener.onNoProfile()
                }
            }
        }

        override fun onFailure(t: Throwable?) {
            super.onFailure(t)
            // 404 also means no profile; other HTTP statuses show an error toast, and failures
            // without a status show nothing and call no listener.
            if (t is HttpStatusException) {
                if (t.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    if (listener != null) {
                        listener.onNoProfile()
                    }
                } else {
                    ToastUtils.showBottomToast("获取用户信息错误")
                }
            }
        }
    }

    interface LoginListener {
        fun onLoggedIn()
        fun onNoProfile()
    }

    interface TrialListener {
        fun onSuccess()
        fun onFailure()
    }

    fun sendLogoutBroadcast() {
        val intent = Intent("user_login_logout")
        LocalBroadcastManager.getInstance(AppHelper.getAppContext()).sendBroadcast(intent)
    }

    fun loadUserProfile(listener: LoginListener?) {
        ConanApi.buildGetUserProfileCall().enqueue(ProfileCallback(listener))
    }
}
