/*
 * Logs a network change at error level. When a network is connected but it is not Wi-Fi, it also
 * hides the control container and shows a top toast about attending class on mobile data.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.FrameLayout
import com.vallenix.android.zebramath.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.LogUtils
import unnamed.NetworkUtils
import unnamed.ToastUtils

internal class LivePlayerActivityOnWebSocketConnected1(
        private val outerThis: LivePlayerActivity) : Lambda(0), Function0<Unit> {

    override fun invoke() {
        LogUtils.error(LivePlayerActivity.getLogTagOf(outerThis), "network changed!")

        if (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifiConnected()) {
            outerThis.findViewById<FrameLayout>(R.id.controlContainer).visibility = View.GONE
            ToastUtils.showTopToast("正在使用移动数据上课")
        }
    }
}
