/*
 * Callback that shows the fragment's LoadingDialog through DialogDismisser when given true and
 * dismisses it when given false.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.DialogDismisser

internal class CourseFragment2InitViewModel5(private val fragment: CourseFragment2) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        if (show) {
            DialogDismisser.showDialog(fragment, CourseFragment2.LoadingDialog::class.java)
        } else {
            DialogDismisser.dismissDialog(fragment, CourseFragment2.LoadingDialog::class.java)
        }
    }
}
