/*
 * Property reference object that exposes MissionState.minVersionRequest through the
 * PropertyReference1 API, with a fixed name, owner class and getter signature.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object MinVersionRequestProperty: PropertyReference1(){
    override fun get(receiver: Any?): Any? {
        // The cast is unchecked, so any receiver that is not a MissionState throws
        // ClassCastException.
        return (receiver as MissionState).minVersionRequest
    }

    override val name: String get() {
        return "minVersionRequest"
    }

    override fun getOwner(): KDeclarationContainer {
    return MissionState::class
}

    override fun getSignature(): String {
        // The JVM getter signature declares an Async return type.
        return "getMinVersionRequest()Lcom/airbnb/mvrx/Async;"
    }
}
