package com.vallenix.android.zebramath.portal.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.activity.HomeActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.robolectric.shadows.ShadowToast
import unnamed.DeviceIds
import unnamed.UserSession
import unnamed.startLogin

/** Signing in as a user does it: the login screen, the stand-in's SMS code, the code typed in. */
object SignIn {
    /** The code the stand-in issued to this device, once it has. */
    fun issuedCode(): String? = synchronized(AppDriver.server) {
        AppDriver.server.table("smsCodes").getAsJsonObject(DeviceIds.udid.toString())?.get("code")?.asString
    }

    /** The program started to Home, as the launcher starts it. */
    fun home(): HomeActivity {
        AppDriver.activities.clear()
        AppDriver.launch()
        return AppDriver.waitFor(HomeActivity::class.java, 30)!!
    }

    /** Opens the login screen from Home the way the program's hooks do. */
    fun openLogin(): LoginActivity {
        startLogin(home())
        return AppDriver.waitFor(LoginActivity::class.java)!!
    }

    /** Enters the phone, asks for a code and types the one the stand-in issued. */
    fun signIn(phone: String): LoginActivity {
        val login = openLogin()
        login.edit_phone.setText(phone)
        login.button_get_vericode.performClick()
        AppDriver.runUntil { issuedCode() != null }
        login.edit_vericode.setText(issuedCode())
        AppDriver.runUntil { UserSession.hasUser() }
        return login
    }

    /** The texts of the newest toast (the app's toasts carry their own layout). */
    fun latestToast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString(" ") }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
