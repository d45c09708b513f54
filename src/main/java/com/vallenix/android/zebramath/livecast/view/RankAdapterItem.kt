/*
 * Draws one row of a ranking list with position, avatar, name, age and flower count, and can
 * highlight the signed-in user's row. Callers bind it through bindRankItem and toggle its
 * separator with setDividerVisible, since it is not an Epoxy model view.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.ui.image.RoundImageView
import unnamed.AgeTextFormatter
import unnamed.R
import unnamed.UserSession
import unnamed.inflate
import unnamed.loadAvatar

class RankAdapterItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(R.layout.live_rank_adapter_item)
        orientation = VERTICAL
    }

    fun bindRankItem(profile: Profile?, rank: Int, flowers: Int, highlightSelf: Boolean) {
        // highlight the current user's own row
        val highlight = highlightSelf && profile != null && profile.userId == UserSession.userId
        // Highlighting needs highlightSelf, a non-null profile and a userId equal to the
        // session's. Otherwise the background is reset to transparent, so a reused row drops an
        // old highlight.
        setBackgroundResource(if (highlight) R.color.live_bg_liverecord_highlight else android.R.color.transparent)

        // Ranks 1 to 3 show a medal drawable instead of digits; zero and negative ranks also land
        // here and get the third-place drawable.
        if (rank <= 3) {
            findViewById<TextView>(R.id.rankText).text = ""
            val drawableId = when(rank) {
                1 -> R.drawable.live_rank_1_drawable
                2 -> R.drawable.live_rank_2_drawable
                else -> R.drawable.live_rank_3_drawable
            }
            findViewById<TextView>(R.id.rankText)
                    .setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
        } else {
            // The drawable must be cleared because the row may have shown a medal before.
            findViewById<TextView>(R.id.rankText).text = rank.toString()
            findViewById<TextView>(R.id.rankText)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        profile?.let {
            findViewById<RoundImageView>(R.id.avatarImage).loadAvatar(it)
            findViewById<TextView>(R.id.userNameText).text = it.name
            findViewById<TextView>(R.id.ageText).text = AgeTextFormatter.getAgeText(it.birthDay)
        }
        findViewById<TextView>(R.id.flowersText).text = flowers.toString()
    }

    fun setDividerVisible(isVisible: Boolean) {
        findViewById<View>(R.id.divider).visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
