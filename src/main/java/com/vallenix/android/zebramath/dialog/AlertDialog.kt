/*
 * Adapts a shared base alert dialog to this app: the title, description, description gravity and
 * button labels are read from the fragment's argument bundle, while both button text colors are
 * fixed resources. Owners assign positiveCallback or negativeCallback, and each click handler runs
 * the base class behavior first, then the callback if one is set.
 */
package com.vallenix.android.zebramath.dialog

import unnamed.R
import unnamed.DialogCallbacks
import unnamed.argumentsDelegate

class AlertDialog : com.zensazo.android.common.fdialog.AlertDialog(), DialogCallbacks {

    /**
     * Both start null, so an unset callback means a click does only the base class behavior.
     */
    override var positiveCallback: (() -> Unit)? = null
    override var negativeCallback: (() -> Unit)? = null

    // Dialog texts and layout options come from the fragment arguments
    private val args: DialogArgs by argumentsDelegate()

    override fun getTitle(): String? {
        return args.title
    }

    override fun getDescription(): String? {
        return args.description
    }

    override fun getDescGravity(): Int {
        return args.descGravity
    }

    override fun getNegativeTextColor(): Int {
        return R.color.text_003
    }

    override fun getPositiveTextColor(): Int {
        return R.color.text_020
    }

    override fun getPositiveText(): String? {
        return args.positiveText
    }

    override fun getNegativeText(): String? {
        return args.negativeText
    }

    /**
     * The base handler runs before the owner's callback, so the callback sees whatever state the
     * base click leaves.
     */
    override fun onPositiveClick() {
        super.onPositiveClick()
        positiveCallback?.invoke()
    }

    override fun onNegativeClick() {
        super.onNegativeClick()
        negativeCallback?.invoke()
    }
}
