/*
 * Starts LoginActivity with LoginArgs(null) under the "mvrx:arg" extra; both public entry points
 * delegate to one private launcher.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.portal.activity.LoginActivity
import com.vallenix.android.zebramath.portal.activity.LoginArgs
import org.jetbrains.anko.startActivity

fun startLogin(context: Context) {
    context.launchLoginActivity()
}

private fun Context.launchLoginActivity() {
    startActivity<LoginActivity>("mvrx:arg" to LoginArgs(null))
}

/**
 * The JVM name keeps this extension from clashing with startLogin(Context) above.
 */
@JvmName("startLoginFrom")
fun Context.startLogin() = launchLoginActivity()
