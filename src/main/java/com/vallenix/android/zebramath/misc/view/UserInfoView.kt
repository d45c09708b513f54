/*
 * An Epoxy header that shows a profile's avatar, name, age and points. Tapping the info container
 * opens profile editing with startEditProfile(false), and tapping the points entry calls
 * toUserPoint with the last bound points value. setProfile fills or clears all three profile
 * fields together, so a null profile leaves the header blank rather than showing stale data.
 */
package com.vallenix.android.zebramath.misc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.ui.image.RoundImageView
import org.cocos2dx.cpp.activity.toUserPoint
import org.jetbrains.anko.imageResource
import unnamed.AgeTextFormatter
import unnamed.ImageViewBinder
import unnamed.R
import unnamed.inflateLayout
import unnamed.setFormattedPoints
import unnamed.startEditProfile

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class UserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflateLayout(2131558698)
        findViewById<LinearLayout>(R.id.user_info_container).setOnClickListener {
            this@UserInfoView.context?.startEditProfile(false)
        }
    }

    @ModelProp
    fun setProfile(profile: Profile?) {
        if (profile != null) {
            ImageViewBinder.loadAvatar(findViewById<RoundImageView>(R.id.image_avatar), profile)
            findViewById<TextView>(R.id.text_user_name).text = profile.name
            findViewById<TextView>(R.id.text_age).text = AgeTextFormatter.getAgeText(profile.birthDay)
        } else {
            // A resource id of 0 clears the avatar drawable.
            findViewById<RoundImageView>(R.id.image_avatar).imageResource = 0
            findViewById<TextView>(R.id.text_user_name).text = ""
            findViewById<TextView>(R.id.text_age).text = ""
        }
    }

    @ModelProp
    fun setPoints(points: Int) {
        findViewById<TextView>(R.id.pointEntry).setFormattedPoints(points)
        // The listener is rebuilt on every bind, so the lambda captures the current points and an
        // older listener cannot pass a stale count.
        findViewById<TextView>(R.id.pointEntry).setOnClickListener {
            context?.toUserPoint(points)
        }
    }

}
