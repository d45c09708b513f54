/*
 * A state reducer that overwrites both upgrade flags, passed to copy by position in UpgradeState's
 * field order.
 */
package com.vallenix.android.zebramath.upgrade

class NewVersionReducer(
    private val hasNewVersion: Boolean,
    private val forceUpdate: Boolean
) :
    (UpgradeState) -> UpgradeState {
    override fun invoke(originState: UpgradeState): UpgradeState {
        return originState.copy(hasNewVersion, forceUpdate)
    }
}
