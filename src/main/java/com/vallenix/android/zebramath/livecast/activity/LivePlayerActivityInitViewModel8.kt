/*
 * Reflective property reference to LivePlayerState.quality. get casts the receiver to
 * LivePlayerState and returns its quality, while name, owner and getter signature identify that
 * property to Kotlin's property-reference machinery.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object LivePlayerActivityInitViewModel8 : PropertyReference1() {

    override fun get(receiver: Any?): Any? {
        return (receiver as LivePlayerState).quality
    }

    override val name: String
        get() = "quality"

    override fun getOwner(): KDeclarationContainer {
        return LivePlayerState::class
    }

    override fun getSignature(): String {
        return "getQuality()Lcom/vallenix/android/zebramath/livecast/viewmodel/Quality;"
    }

}
