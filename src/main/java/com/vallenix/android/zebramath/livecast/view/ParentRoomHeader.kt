/*
 * Header for a parent's room: a frame holding one image whose picture comes from a drawable
 * resource given by the Epoxy model.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import org.jetbrains.anko.imageResource
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ParentRoomHeader(context: Context?) : FrameLayout(context) {

    init {
        inflate(R.layout.live_parent_room_header)
    }

    /**
     * Expects a drawable resource id; the image is replaced on every bind.
     */
    @ModelProp
    fun setHeaderBgRes(@DrawableRes drawableRes: Int) {
        findViewById<ImageView>(R.id.headerBgIv).imageResource = drawableRes
    }
}
