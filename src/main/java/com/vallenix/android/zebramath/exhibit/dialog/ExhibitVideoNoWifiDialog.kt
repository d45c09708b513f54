/*
 * Warns that video playback is on a non-WiFi connection and will use mobile data, offering to
 * continue or pause. The base alert dialog takes its title, texts and button colours from the
 * overridden getters. A button click runs the base handling first, then the lambda the caller
 * registered.
 */
package com.vallenix.android.zebramath.exhibit.dialog

import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson2.dialog.BaseAlertDialog

class ExhibitVideoNoWifiDialog : BaseAlertDialog() {

    /**
     * lateinit with isInitialized checks lets a button with no registered listener be ignored
     * instead of throwing UninitializedPropertyAccessException.
     */
    private lateinit var positiveListener: () -> Unit
    private lateinit var negativeListener: () -> Unit

    override fun onPositiveClick() {
        super.onPositiveClick()
        if (this::positiveListener.isInitialized) {
            positiveListener.invoke()
        }
    }

    override fun onNegativeClick() {
        super.onNegativeClick()
        if (this::negativeListener.isInitialized) {
            negativeListener.invoke()
        }
    }

    /**
     * Each call replaces the earlier listener, so only the last one registered runs.
     */
    fun setOnNegativeListener(listener: () -> Unit) {
        negativeListener = listener
    }

    fun setOnPositiveListener(listener: () -> Unit) {
        positiveListener = listener
    }

    override fun getPositiveText(): String {
        return "继续播放"
    }

    override fun getDescText(): String {
        return "当前为非 WIFI 环境，继续播放将消耗流量"
    }

    /**
     * The base allows null here, but this dialog always supplies a title.
     */
    override fun getTitleText(): String? {
        return "流量提示"
    }

    override fun getNegativeText(): String {
        return "暂停播放"
    }

    override fun getPositiveColorRes(): Int {
        return R.color.text_green_4AC940
    }

    override fun getNegativeColorRes(): Int {
        return R.color.text_blue_19BFFF
    }

}
