/*
 * Exposes VideoViewHolder.mVideo of one bound holder as a mutable property reference. get and set
 * reach the field by casting the receiver back to VideoViewHolder. set allows null but throws
 * ClassCastException for a value that is not a Video.
 */
package com.vallenix.android.zebramath.exhibit.holder

import com.vallenix.android.zebramath.exhibit.data.Video
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import unnamed.VideoViewHolder

private class StartVideoProperty(
    receiver: VideoViewHolder
) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as VideoViewHolder).mVideo
    }

    override fun set(value: Any?) {
        (receiver as VideoViewHolder).mVideo = value as Video?
    }

    override fun getName(): String {
        return "mVideo"
    }

    override fun getOwner(): KDeclarationContainer {
        return VideoViewHolder::class
    }

    /**
     * This is the JVM getter signature reported for the property and names Video as its return
     * type.
     */
    override fun getSignature(): String {
        return "getMVideo()Lcom/vallenix/android/zebramath/exhibit/data/Video;"
    }

}
