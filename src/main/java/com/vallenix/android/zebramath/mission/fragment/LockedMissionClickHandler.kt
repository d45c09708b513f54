/*
 * Handles a tap on the locked mission by choosing a dialog from its dialogType. INFO shows an info
 * dialog, while NEW_PAY and CONTINUE_PAY open the purchase dialog with a third argument of false
 * or true. Unknown types are only logged. Every branch then reports the click through the
 * fragment.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.dialog.MissionPurchaseDialog
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionState

import kotlinx.coroutines.launch

import unnamed.VideoLogger
import unnamed.HomeMissionFragment

internal class LockedMissionClickHandler(
        private val fragment: HomeMissionFragment
) : (LockedMissionState) -> Unit? {
    /**
     * Returns null and does nothing when there is no user mission or it has no mission. Otherwise
     * the result is Unit.
     */
    override fun invoke(lockedMissionState: LockedMissionState): Unit? =
            lockedMissionState.userMission?.mission?.let { lockedMission ->
        when (lockedMission.dialogType) {
            "INFO" -> {
                // showLockedMissionInfoDialog is a suspend function, so it runs in a coroutine on
                // the fragment's launchContext. The click report below does not wait for the
                // dialog to close.
                fragment.launch(fragment.launchContext) {
                    fragment.showLockedMissionInfoDialog(lockedMission)
                }
                fragment.reportLockedMissionClick()
            }
            "NEW_PAY" -> {
                MissionPurchaseDialog.show(fragment.activity, lockedMission.lessonId, false, lockedMission.dialogText)
                fragment.reportLockedMissionClick()
            }
            "CONTINUE_PAY" -> {
                MissionPurchaseDialog.show(fragment.activity, lockedMission.lessonId, true, lockedMission.dialogText)
                fragment.reportLockedMissionClick()
            }
            else -> {
                VideoLogger.log(fragment.pageName, "receive unknown dialogType LockedMission: dialogType = ${lockedMission.dialogType}")
                fragment.reportLockedMissionClick()
            }
        }
    }
}
