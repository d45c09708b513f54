/*
 * Reads LivecastArgs from the activity's intent extras by name on each call; if the entry is
 * absent, the cast throws.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.app.Activity
import com.vallenix.android.zebramath.livecast.data.LivecastArgs

internal class ArgsLambda(private val activity: Activity, private val name: String) : () -> LivecastArgs{
    override fun invoke(): LivecastArgs = activity.intent?.extras?.get(name) as LivecastArgs
}
