/*
 * Suspending extension that shows the locked mission's dialogText in a dialog with one fixed
 * button label. It does nothing and returns null when the fragment has no activity.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.view.Gravity
import com.vallenix.android.zebramath.mission.data.LockedMission

import unnamed.showSuspendDialog
import unnamed.HomeMissionFragment

internal suspend fun HomeMissionFragment.showLockedMissionInfoDialog(
        mission: LockedMission
) = activity.let {
    it?.showSuspendDialog(mission.dialogText, null, Gravity.NO_GRAVITY, "我知道了", null)
}
