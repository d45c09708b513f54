/*
 * Singleton reflective property reference to LivePlayerState.liveState. get casts its receiver to
 * LivePlayerState and returns liveState, so any other receiver throws ClassCastException. name,
 * owner and the JVM getter signature describe the same property.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object LivePlayerActivityInitViewModel4 : PropertyReference1() {

    override fun get(receiver: Any?): Any? {
        return (receiver as LivePlayerState).liveState
    }

    override val name: String
        get() = "liveState"

    override fun getOwner(): KDeclarationContainer {
        return LivePlayerState::class
    }

    override fun getSignature(): String {
        return "getLiveState()Lcom/vallenix/android/zebramath/livecast/viewmodel/LiveState;"
    }

}
