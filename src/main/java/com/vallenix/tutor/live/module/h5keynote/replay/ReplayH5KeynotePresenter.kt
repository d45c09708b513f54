/*
 * Replay variant of the keynote presenter. It reports room mode "playback" and keeps the
 * simulate-end listener passed to onSetListenOnSimulateRoom. When onUserData gets data of type 128
 * or 1002, it runs the base handling first and then fires that listener. Detach drops the
 * listener, so data that arrives later triggers nothing.
 */
package com.vallenix.tutor.live.module.h5keynote.replay

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.vallenix.tutor.live.module.h5keynote.H5KeynotePresenter
import com.vallenix.tutor.live.module.webapp.mvp.WebAppPresenter

abstract class ReplayH5KeynotePresenter : H5KeynotePresenter() {

    private var simulateRoomListener: WebAppPresenter.SimulateEndListener? = null

    override fun onSetListenOnSimulateRoom(simulateRoomListener: WebAppPresenter.SimulateEndListener?) {
        this.simulateRoomListener = simulateRoomListener
    }

    override fun onUserData(userData: IUserData?) {
        super.onUserData(userData)
        // Returns early when either the data or the listener is null, and the elvis return lets
        // userData be read as non-null below.
        if (userData ?: return == null || simulateRoomListener ?: return == null)
            return

        if (userData.type == 128 || userData.type == 1002) {
            simulateRoomListener?.onSimulateEnd()
        }
    }

    override fun detach() {
        super.detach()
        simulateRoomListener = null
    }

    override fun getRoomMode() = "playback"
}
