/*
 * Launches a coroutine on the fragment's job that shows a centred alert about an online device
 * conflict. It uses the message from DeviceConflictManager when there is one and the built-in text
 * otherwise.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.view.Gravity
import kotlinx.coroutines.launch
import unnamed.DeviceConflictManager
import unnamed.DialogHelper

internal class OnCreateCallback(private val fragment: HomeMissionFragment): () -> Unit
{
    override fun invoke()
    {
        fragment.launch(fragment.job) {
            val deviceLimitMessage = DeviceConflictManager.getDeviceLimitErrorMessage()
            // A null or empty manager message falls back to the fixed text.
            val errorMsg = if (deviceLimitMessage.isNullOrEmpty())
                "你的账号刚刚在另一台设备上进入了TV直播课，请切换设备观看或重进。"
            else
                deviceLimitMessage
            // The dialog is skipped when the fragment has no activity at this point.
            fragment.activity?.let {
                DialogHelper.showAlertDialog(it, "在线设备冲突", errorMsg, gravity = Gravity.CENTER,
                        buttonText1 = "我知道了", forceOneButton = false)
            }
        }
    }
}
