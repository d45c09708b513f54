package com.vallenix.android.zebramath.lesson2.dialog

import android.os.Bundle
import unnamed.DialogAwaitable

open class ConfirmDialog : BaseAlertDialog(),DialogAwaitable {
    /**
     * The instance is retained, so onConfirm and onCancel survive the activity being recreated
     * while the dialog shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    final override fun setOnConfirm(action: (() -> Unit)?) {
        this.onConfirm=action
    }

    final override fun setOnCancel(action: (() -> Unit)?) {
        this.onCancel=action
    }

    override fun getTitleText() = arguments?.getString("title")

    final override fun getDescText() = arguments?.getString("message")

    /**
     * A missing "gravity" or "cancelable" key in non-null arguments yields 0 or false from the
     * Bundle; the super default applies only when arguments is null.
     */
    final override fun getDescGravity() = arguments?.getInt("gravity") ?: super.getDescGravity()

    final override fun isCancelable() = arguments?.getBoolean("cancelable") ?: super.isCancelable()

    final override fun getSubtitle(): String? = null

    final override fun onPositiveClick() {
        // Base handling runs before the caller's callback, and a null callback is skipped.
        super.onPositiveClick()
        onConfirm?.invoke()
    }

    final override fun onNegativeClick() {
        super.onNegativeClick()
        onCancel?.invoke()
    }

    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var viewCache: HashMap<*, *>? = null


    /**
     * 清理自定义view 中对fragment 视图的缓存
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // The retained dialog closes with the old activity; its dismiss message would remove it.
        dialog?.setDismissMessage(null)
        super.onDestroyView()
        clearViewCache()
    }
}
