/*
 * Signs the user out: unregisters push, clears stored user data and the cookies of both web
 * engines, broadcasts the logout, refetches app config and returns to the welcome screen.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.support.v4.content.LocalBroadcastManager
import com.vallenix.android.zebramath.activity.WelcomeActivity
import com.tencent.smtt.sdk.CookieManager

object LogoutHelper {
    fun clearCaches() {
        UserManager.clearUser()
        UserManager.clearTrialUser()
        AddressViewModelProvider.viewModel.clear()
    }

    fun logout(activity: Activity) {
        PushHelper.unregisterPushDevice()
        clearCaches()
        AppCookieStore.removeAll()
        // From Lollipop on, the asynchronous removeAllCookies is used with no callback; older
        // versions use the synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null)
        } else {
            CookieManager.getInstance().removeAllCookie()
        }
        android.webkit.CookieManager.getInstance().removeAllCookie()
        // A local broadcast with action user_login_logout lets in-process listeners react before
        // onUserLogout and the config fetch run.
        val intent = Intent("user_login_logout")
        val localBroadcastMgr = LocalBroadcastManager.getInstance(YtkRuntime.getAppContext())
        localBroadcastMgr.sendBroadcast(intent)
        YtkRuntime.getAppContext().onUserLogout()
        AppConfigManager.fetchAppConfig()
        // On WelcomeActivity, startHome is called instead; otherwise CLEAR_TOP reuses an existing
        // welcome instance in the task and finishes the activities above it.
        if (activity is WelcomeActivity) {
            startHome(activity)
        } else {
            val intent = Intent(activity, WelcomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
            ActivityAnimator.exitWithFade(activity)
        }
    }
}
