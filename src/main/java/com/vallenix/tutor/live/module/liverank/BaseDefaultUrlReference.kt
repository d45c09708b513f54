/*
 * A mutable property reference that reads and writes the base URL through the static accessors of
 * LiveRankUrls. It reports the name baseDefaultUrl and LiveRankUrls as its owner, and get and set
 * ignore the receiver.
 */
package com.vallenix.tutor.live.module.liverank

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.LiveRankUrls

/**
 * 指向 LiveRankUrls.baseDefaultUrl 的属性引用
 */
internal class BaseDefaultUrlReference(receiver: LiveRankUrls) : MutablePropertyReference0(receiver) {
    override fun get(): Any? = LiveRankUrls.getBaseUrl()

    override fun set(value: Any?) {
        // Any value that is not a String throws ClassCastException here.
        LiveRankUrls.setBaseUrl(value as String)
    }

    override val name: String get() = "baseDefaultUrl"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(LiveRankUrls::class.java)

    override fun getSignature() = "getBaseDefaultUrl()Ljava/lang/String;"
}
