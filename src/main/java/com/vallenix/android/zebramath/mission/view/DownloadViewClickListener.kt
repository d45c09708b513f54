/*
 * Forwards a download-button tap to the optional callback, with no throttling.
 */
package com.vallenix.android.zebramath.mission.view

import android.view.View

internal class DownloadViewClickListener(
    private val onClick: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick?.invoke()
    }
}
