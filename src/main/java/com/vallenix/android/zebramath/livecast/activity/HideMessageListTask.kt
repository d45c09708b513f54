/*
 * Hides the message list when run. The view is looked up at run time, so it is the activity's
 * current layout.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import unnamed.R

internal class HideMessageListTask(val activity: LivePlayerActivity) : Runnable {
    override fun run() {
        val messageRecyclerView = activity.findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView)
        messageRecyclerView.visibility = View.GONE
    }
}
