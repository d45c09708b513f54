/*
 * Starts HomeActivity with HomeArgs carrying an optional tab; every entry point ends in
 * startHomeTab.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.viewmodel.HomeArgs
import org.jetbrains.anko.intentFor

@JvmName("startHomeFrom")
fun Context.startHome() {
    startHomeTab(null)
}

fun startHome(context: Context) = context.startHome()

/**
 * CLEAR_TOP finishes the activities above an existing HomeActivity instead of stacking a new one.
 * The startHome variants pass a null tab.
 */
fun Context.startHomeTab(tab: HomeFragment.Tab?) {
    val intent = intentFor<HomeActivity>()
        .withArgs(HomeArgs(tab))
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    startActivity(intent)
}
