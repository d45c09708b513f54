/*
 * Produces the store key for activity-scoped RemarkState view models as the view model class's
 * fully qualified JVM name, so repeated calls always return the same string.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.mission.viewmodel.RemarkState
import kotlin.reflect.KClass

class RemarkStateKeyFactory(private val viewModelClass: KClass<out BaseMvRxViewModel<RemarkState>>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
