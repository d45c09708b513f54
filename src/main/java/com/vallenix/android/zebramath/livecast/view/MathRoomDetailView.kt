/*
 * Epoxy model view for a small class room's details: title, time, teacher name and avatar, and
 * description, plus a status line whose text and colour are separate props. Null strings are shown
 * as empty text.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.annotation.ColorRes
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.livecast.data.SmallClassRoom
import unnamed.ImageLoader
import unnamed.R
import unnamed.ViewInflater

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MathRoomDetailView(context: Context?) : ConstraintLayout(context) {
    init {
        ViewInflater.inflate(this, R.layout.math_live_room_detail_view)
    }

    @ModelProp
    fun setMathRoom(room: SmallClassRoom?) {
        // A null room changes nothing, so the fields keep whatever an earlier bind set.
        room?.let {
            findViewById<TextView>(R.id.titleTv).text = it.title ?: ""
            findViewById<TextView>(R.id.timeTv).text = it.timeDesc ?: ""
            findViewById<TextView>(R.id.teacherNameTv).text = it.teacherName ?: ""
            findViewById<ImageView>(R.id.avatarIv).let { imageView ->
                ImageLoader.load(imageView, it.teacherImageUrl, R.drawable.default_avatar, true)
            }
            findViewById<TextView>(R.id.descTv).text = it.content ?: ""
        }
    }

    @ModelProp
    fun setStatusDesc(desc: String?) {
        findViewById<TextView>(R.id.statusTv).text = desc ?: ""
    }

    @ModelProp
    fun setStatusDescColorRes(@ColorRes colorRes: Int) {
        // The colour resource id is resolved through the status TextView's own resources, with no
        // theme passed.
        findViewById<TextView>(R.id.statusTv).context?.resources?.let { resources ->
            findViewById<TextView>(R.id.statusTv).setTextColor(resources.getColor(colorRes))
        }
    }
}
