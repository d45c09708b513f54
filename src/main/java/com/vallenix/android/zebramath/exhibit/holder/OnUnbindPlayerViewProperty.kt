/*
 * Gives reflective read and write access to VideoViewHolder.mPlayerView through a property
 * reference bound to one holder. get and set cast the stored receiver back to VideoViewHolder. set
 * accepts null but fails with ClassCastException for any value that is not a TXCloudVideoView.
 */
package com.vallenix.android.zebramath.exhibit.holder

import com.tencent.rtmp.ui.TXCloudVideoView
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import unnamed.VideoViewHolder

private class OnUnbindPlayerViewProperty(
    receiver: VideoViewHolder
) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as VideoViewHolder).mPlayerView
    }

    override fun set(value: Any?) {
        (receiver as VideoViewHolder).mPlayerView = value as TXCloudVideoView?
    }

    override fun getName(): String {
        return "mPlayerView"
    }

    override fun getOwner(): KDeclarationContainer {
        return VideoViewHolder::class
    }

    /**
     * This is the JVM getter signature reported for the property and matches its TXCloudVideoView
     * type.
     */
    override fun getSignature(): String {
        return "getMPlayerView()Lcom/tencent/rtmp/ui/TXCloudVideoView;"
    }

}
