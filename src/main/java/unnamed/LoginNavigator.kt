package unnamed

import android.content.Context

/** Opens the login screen for screens that ask a signed-out user to log in. */
object LoginNavigator {
    fun toLogin(context: Context) = startLogin(context)
}
