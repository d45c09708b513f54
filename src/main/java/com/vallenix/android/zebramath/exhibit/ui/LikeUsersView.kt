/*
 * Shows a like header with an icon and count above a flow of round avatar images for the users who
 * liked, capped at three rows. bindUsersWithState and both bindUsers overloads clear the flow, set
 * the count, and share addAvatars, which sizes rows from lineNumberProvider or the screen width.
 * The two-argument bindUsers also plays the like frame animation and calls back after 700 ms.
 * normalizeUsers decides whether null URLs are kept or turned into empty strings before loading.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import com.zensazo.android.common.layout.YtkLinearLayout
import com.zensazo.android.common.ui.misc.YtkFlowLayout
import unnamed.DensityUtils
import unnamed.LayoutConstants
import unnamed.LikeCountFormatter
import unnamed.lazyViewById

class LikeUsersView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0,
) :
    YtkLinearLayout(context, attrs, defStyle) {

    private val detailLikeView by lazyViewById<LinearLayout>(R.id.detail_like_view)
    private val detailLikeIv by lazyViewById<ImageView>(R.id.detail_like_iv)
    private val likeAnimImageView by lazyViewById<ImageView>(R.id.like_anim_image_view)
    private val detailLikeTv by lazyViewById<TextView>(R.id.detail_like_tv)
    private val avatarDivider by lazyViewById<View>(R.id.avatar_layout_bottom_divider)

    private val avatarContainer by lazyViewById<YtkFlowLayout>(R.id.likers_container)

    val bottomFatDivider by lazyViewById<View>(R.id.top_fat_divider)

    /**
     * Avatar edge length in pixels, read once per addAvatars call and used for both the width and
     * height of each tile.
     */
    var avatarSize: Int = DensityUtils.dpToPx(32f)
    /**
     * Receives the avatar size and returns how many avatars fit on one line; when null, the count
     * is derived from the screen width.
     */
    var lineNumberProvider: ((Int) -> Int)? = null

    /**
     * 控制最后一个头像是否显示半遮罩+点的形式表示更多点赞用户
     */
    var showMoreIconForTheLastAvatar: Boolean = true

    /**
     * 是否使用默认的头像，如果当前头像 url 是 null 或者是空。
     */
    var showDefaultAvatarIfUrlIsNullOrEmpty: Boolean = false

    private var likeAnimDrawable: AnimationDrawable? = null

    /**
     * Runs after the superclass constructor; the cast throws if the animation view's background is
     * not an AnimationDrawable.
     */
    init {
        avatarContainer.setHorizontalSpacing(LayoutConstants.spacing)
        avatarContainer.setVerticalSpacing(LayoutConstants.spacing)
        likeAnimDrawable = likeAnimImageView.background as AnimationDrawable
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        inflater?.inflate(R.layout.exhibit_like_users_view, this)
        orientation = VERTICAL
    }

    fun bindUsersWithState(users: List<String?>?, isLike: Boolean) {
        likeAnimImageView.visibility = View.INVISIBLE
        detailLikeIv.visibility = View.VISIBLE
        avatarContainer.removeAllViews()

        // Null hides the avatar area with INVISIBLE, keeping its space, while an empty list uses
        // GONE; addAvatars still runs for an empty list but adds nothing.
        if (users != null) {
            if (!users.isEmpty()) {
                detailLikeTv.text = LikeCountFormatter.format(users.size)
                avatarDivider.visibility = View.VISIBLE
                avatarContainer.visibility = View.VISIBLE
            } else {
                detailLikeTv.text = "赞"
                avatarDivider.visibility = View.GONE
                avatarContainer.visibility = View.GONE
            }
            addAvatars(users)
        } else {
            detailLikeTv.text = "赞"
            avatarDivider.visibility = View.INVISIBLE
            avatarContainer.visibility = View.INVISIBLE
        }

        detailLikeIv.setImageResource(
            if (isLike) {
                R.drawable.exhibit_like_icon_on
            } else {
                R.drawable.exhibit_like_icon_off
            }
        )
    }

    private fun addAvatars(users: List<String?>) {
        val avatarSize = avatarSize
        // Example: a 1080 px screen at density 3 leaves 1080 - 180 = 900 px; with 96 px avatars
        // and 24 px spacing that is 900 / 120 = 7 per line, so 21 tiles at most.
        val likeCountPerLine = lineNumberProvider?.invoke(avatarSize) ?: (
                    (LayoutConstants.screenWidth - DensityUtils.dpToPx(
                        60f
                    ))
                            / (avatarSize + LayoutConstants.spacing))
        // at most three lines of avatars
        val likeUserMaxCount = likeCountPerLine * 3
        for (index in users.indices) {
            // The first max-1 users always get avatars. The last slot, index max-1, holds either
            // the more image, when users overflow and the flag is set, or one more avatar, and
            // then the loop stops. With 21 tiles and 30 users that is 20 avatars plus the more
            // image; with exactly 21 users all 21 are shown. A per-line count of 0 adds nothing.
            if (index < likeUserMaxCount - 1) {
                addAvatar(users[index], avatarSize)
            } else if (index == likeUserMaxCount - 1) {
                if (users.size > likeUserMaxCount && showMoreIconForTheLastAvatar) {
                    val showMore = ImageView(getContext())
                    showMore.setImageResource(R.drawable.exhibit_like_more_bg)
                    showMore.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    avatarContainer.addView(
                        showMore,
                        YtkFlowLayout.LayoutParams(avatarSize, avatarSize)
                    )
                } else {
                    addAvatar(users[index], avatarSize)
                }
                break
            }
        }
    }

    private fun addAvatar(user: String?, avatarSize: Int) {
        val avatarImageView = AsyncRoundImageView(getContext())
        avatarImageView.loadImage(user)
        avatarContainer.addView(
            avatarImageView,
            YtkFlowLayout.LayoutParams(avatarSize, avatarSize)
        )
    }

    fun setLikeClickListener(onClick: () -> Unit) {
        detailLikeView.setOnClickListener { onClick() }
    }

    fun bindUsers(users: List<String?>?) {
        likeAnimImageView.visibility = View.INVISIBLE
        detailLikeIv.visibility = View.VISIBLE
        detailLikeIv.setImageResource(R.drawable.exhibit_like_icon_off)

        // A null list skips the label branch and goes to the else, which shows a formatted 0.
        if (users != null && users.size == 0) {
            detailLikeTv.text = "赞"
        } else {
            detailLikeTv.text = LikeCountFormatter.format(users?.size ?: 0)
        }
        avatarContainer.removeAllViews()
        val normalizedUsers = normalizeUsers(users)
        // A null or empty list hides the divider and the avatar flow and returns before
        // addAvatars.
        if (normalizedUsers == null || normalizedUsers.isEmpty()) {
            avatarDivider.visibility = View.GONE
            avatarContainer.visibility = View.GONE
            return
        }
        normalizedUsers?.let {
            addAvatars(it)
        }

    }

    /**
     * Null in gives null out. With the flag on, null URLs become empty strings, so loadImage
     * receives an empty string rather than null; otherwise the list is copied with its nulls kept.
     */
    private fun normalizeUsers(users: List<String?>?): List<String?>? {
        return if (showDefaultAvatarIfUrlIsNullOrEmpty) {
            users?.map { it ?: "" }
        } else {
            users?.let { it.toList() }
        }
    }

    /**
     * Shows the formatted count for any list size, with no label for zero, and starts the frame
     * animation; the avatar flow is rebuilt and shown only for a non-empty list.
     */
    fun bindUsers(users: List<String?>?, animationEnd: () -> Unit) {
        detailLikeTv.text = LikeCountFormatter.format(users?.size ?: 0)
        likeAnimImageView.visibility = View.VISIBLE
        detailLikeIv.visibility = View.INVISIBLE
        likeAnimDrawable?.apply {
            start()
        }
        avatarContainer.removeAllViews()
        val normalizedUsers = normalizeUsers(users)
        if (normalizedUsers != null && !normalizedUsers.isEmpty()) {
            avatarDivider.visibility = View.VISIBLE
            avatarContainer.visibility = View.VISIBLE
            normalizedUsers?.let {
                addAvatars(it)
            }
        }
        // After 700 ms the drawable is stopped and animationEnd runs. The animation view stays
        // visible until a later bind without animation resets it.
        postDelayed({
            likeAnimDrawable?.stop()

            animationEnd()
        }, 700)
    }
}
