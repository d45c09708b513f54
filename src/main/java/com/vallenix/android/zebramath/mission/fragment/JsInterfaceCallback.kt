/*
 * Forwards each parameter to lastArg, cast to a one-argument function on every call.
 */
package com.vallenix.android.zebramath.mission.fragment

class JsInterfaceCallback(
    val lastArg: Any?
) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        @Suppress("UNCHECKED_CAST")
        (lastArg as ((Any?) -> Unit)).invoke(params)
    }

}
