/*
 * Suspending action that first runs an update check, then shows the upgrade dialog.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.UpgradeManager

internal suspend fun showUpgradeViewAction()
{
    UpgradeManager.checkUpdateNow()
    UpgradeManager.showUpgradeDialog()
}
