/*
 * A progress dialog whose shouldCancel override always returns false.
 */
package com.vallenix.android.zebramath.api

import com.zensazo.android.common.progress.YtkProgressDialog

class DefaultLoadingDialog : YtkProgressDialog() {

    override fun shouldCancel(): Boolean {
        return false
    }

}
