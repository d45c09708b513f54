/*
 * Error callback that ignores the given throwable and calls CrashReporter.toastAndCatch.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.CrashReporter

internal object ErrorReportHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        CrashReporter.toastAndCatch()
    }
}
