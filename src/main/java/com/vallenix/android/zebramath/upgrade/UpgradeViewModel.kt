/*
 * A ViewModel whose only action, set, replaces both upgrade flags in the state through
 * NewVersionReducer.
 */
package com.vallenix.android.zebramath.upgrade

import com.vallenix.android.mvrx.MvRxViewModel

class UpgradeViewModel(initialState: UpgradeState) : MvRxViewModel<UpgradeState>(initialState) {
    fun set(hasNewVersion: Boolean, forceUpdate: Boolean) = setState(NewVersionReducer(hasNewVersion, forceUpdate))
}
