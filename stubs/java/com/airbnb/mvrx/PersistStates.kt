// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): reads and writes the @PersistState values of a state.
package com.airbnb.mvrx

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor

internal object PersistStates {
    /** The @PersistState constructor values of the state, by parameter name. */
    fun persist(state: MvRxState): Bundle {
        val bundle = Bundle()
        val kClass = state::class
        val constructor = kClass.primaryConstructor ?: return bundle
        constructor.parameters.filter { it.findAnnotation<PersistState>() != null }.forEach { parameter ->
            val property = kClass.memberProperties.firstOrNull { it.name == parameter.name } ?: return@forEach
            val value = property.getter.call(state)
            // This stub keys each persisted value by its parameter name, while MvRx keys it by the
            // parameter's position in the constructor.
            val name = parameter.name!!
            when (value) {
                null -> bundle.putSerializable(name, null)
                is Parcelable -> bundle.putParcelable(name, value)
                is Serializable -> bundle.putSerializable(name, value)
                else -> throw IllegalStateException("@PersistState $name of ${kClass.simpleName} is neither Parcelable nor Serializable")
            }
        }
        return bundle
    }

    /** The state with its @PersistState values replaced by those in the bundle. */
    fun <S : MvRxState> restore(bundle: Bundle, state: S): S {
        if (bundle.isEmpty) return state
        val kClass = state::class
        val constructor = kClass.primaryConstructor ?: return state
        val values = constructor.parameters.associateWith { parameter ->
            if (parameter.findAnnotation<PersistState>() != null && bundle.containsKey(parameter.name)) {
                bundle.get(parameter.name)
            } else {
                kClass.memberProperties.first { it.name == parameter.name }.getter.call(state)
            }
        }
        return constructor.callBy(values)
    }
}
