/*
 * An alert dialog warning that a data download was interrupted. Its retry and cancel buttons run
 * the base click handling first, then call the callbacks stored through RetryCallbacks.
 */
package com.vallenix.android.zebramath.livecast.dialog

import com.zensazo.android.common.fdialog.AlertDialog
import unnamed.RetryCallbacks

class DownloadFailedDialog : AlertDialog(), RetryCallbacks {

    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    companion object {}

    override fun setConfirmCallback(f: (() -> Unit)?) {
        confirmCallback = f
    }

    override fun setCancelCallback(f: (() -> Unit)?) {
        cancelCallback = f
    }

    override fun getTitle(): String {
        return "温馨提示"
    }

    /**
     * Uses the name argument when it is non-empty. Otherwise it falls back to the word for course,
     * or to an empty string when is_picbook is set, so the message then starts straight with the
     * download-interrupted text.
     */
    override fun getDescription(): String {
        val n: String? = this.arguments?.getString("name")
        val isPicbook = this.arguments?.getBoolean("is_picbook") ?: false
        val name = if (n == null || n.isEmpty())
            if (isPicbook) "" else "课程"
        else n
        return "${name}数据下载中断，请点击“重试”尝试重新连接"
    }

    override fun getPositiveText(): String {
        return "重试"
    }

    override fun onPositiveClick() {
        super.onPositiveClick()
        confirmCallback?.invoke()
    }

    override fun onNegativeClick() {
        super.onNegativeClick()
        cancelCallback?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
