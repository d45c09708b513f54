/*
 * Gives the JVM class name of the wrapped view model class on each call.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.airbnb.mvrx.BaseMvRxViewModel
import kotlin.reflect.KClass

class ViewModelClassName(private val viewModelClass: KClass<out BaseMvRxViewModel<*>>) : Function0<String>
{
	override fun invoke(): String = viewModelClass.java.name
}
