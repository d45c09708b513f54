/*
 * Forwards a click on its view to the activity's control toggle.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View

internal class ToggleControlsClickListener(private val activity: LivePlayerActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.toggleControls()
    }
}
