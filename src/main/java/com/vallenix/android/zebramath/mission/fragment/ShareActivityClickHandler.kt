/*
 * Opens the share activity link through H5Navigator and logs a click, but only when the link URL
 * is present and non-empty.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.ShareActivityState

import unnamed.Analytics
import unnamed.H5Navigator

internal object ShareActivityClickHandler : (ShareActivityState) -> Unit? {
    /**
     * Returns null when the link or its URL is missing. An empty URL gives Unit with no action.
     */
    override operator fun invoke(shareActivityState: ShareActivityState) = shareActivityState.shareActivityLink?.linkUrl?.let {
        if (it.isNotEmpty()) {
            H5Navigator.startUrl(it)
            Analytics.logClick("/click/MissionList/dakaButton")
        }
    }
}
