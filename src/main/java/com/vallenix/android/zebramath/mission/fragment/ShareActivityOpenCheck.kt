/*
 * Predicate that reports whether the share activity entry is available. It checks the state's
 * share link against the current server time and requires a link URL.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.ShareActivityState
import unnamed.NetworkStore

internal object ShareActivityOpenCheck: (ShareActivityState) -> Boolean
{
    // open only inside its time window and with a link to show
    override fun invoke(activityState: ShareActivityState): Boolean
    {
        return when
        {
            // A null shareActivityLink makes let yield null, and the elvis turns that into false,
            // so the result falls through to else and is false.
            activityState.shareActivityLink
                ?.let
                {
                    val openTime = it.openTime
                    val closeTime = it.closeTime
                    // Uses server time, not the device clock, so a wrong local clock does not
                    // shift the window.
                    val serverTime = NetworkStore.getInstance().getServerTime()
                    // Both bounds are inclusive: with openTime 100 and closeTime 200, server times
                    // 100 and 200 pass and 201 fails.
                    when (openTime <= serverTime && closeTime >= serverTime)
                    {
                        false -> false
                        else ->
                        {
                            when (it.linkUrl.isNullOrEmpty())
                            {
                                true -> false
                                else -> true
                            }
                        }
                    }
                } ?: false -> true
            else -> false
        }
    }
}
