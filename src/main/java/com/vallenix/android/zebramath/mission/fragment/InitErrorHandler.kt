/*
 * Error callback that discards the given Throwable and just calls ErrorHandler.handle().
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.ErrorHandler

internal object InitErrorHandler: (Throwable) -> Unit
{
    override fun invoke(it: Throwable)
    {
        ErrorHandler.handle()
    }
}
