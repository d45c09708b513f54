/*
 * Routes a click on the back button to the activity's standard back-press handling.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View

internal class BackButtonClickListener(private val activity: LivePlayerActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
