/*
 * Shows the audience count as the number followed by 人. The label stays visible only while the
 * live state is SocketConnected, and any other state hides it.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.viewmodel.LiveState
import kotlin.jvm.internal.Lambda

internal class UserCountTextBinder(val activity: LivePlayerActivity) : Lambda<Unit>(2),
    Function2<Int, LiveState, Unit> {

    override fun invoke(count: Int, liveState: LiveState) {
        val usersText = activity.findViewById<TextView>(R.id.usersText)
        // For example, a count of 25 renders as 25人.
        usersText.text = count.toString() + "人"

        usersText.visibility = if (LiveState.SocketConnected == liveState) {
            View.VISIBLE
        } else View.GONE
    }
}
