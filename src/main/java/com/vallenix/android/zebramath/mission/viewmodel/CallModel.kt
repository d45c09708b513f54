/*
 * Updates a CallState through MvRx setState. The first three setters pass inline copy lambdas, and
 * the others pass the reducer objects from this package.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class CallModel(initialState: CallState) : MvRxViewModel<CallState>(initialState) {

    fun setPlayState(state: CallPlayState) {
        setState {
            copy(playState = state)
        }
    }

    fun setCalling(status:Boolean) {
        setState {
            copy(calling = status)
        }
    }

    fun setCameraPermission(status:Boolean) {
        setState {
            copy(cameraPermission = status)
        }
    }

    fun progressOnward() = setState(CallModelProgressOnward)

    fun resetOnward() = setState(CallModelResetOnward)

    fun setProgress(progress: Int, total: Int) = setState(CallModelSetProgress(progress, total))

    /**
     * A single reducer, so playState and onward change in one state update.
     */
    fun setStateAndResetOnward(state: CallPlayState) = setState(CallModelSetStateAndResetOnward(state))

    fun setNetworkConnected(status: Boolean) = setState(CallModelSetNetworkConnected(status))
}
