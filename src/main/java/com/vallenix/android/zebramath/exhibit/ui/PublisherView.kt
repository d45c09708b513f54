/*
 * Fills one row from either a ShowMeta or a Video. Both binders set the name and formatted time,
 * then share bindLike for the icon and count. Taps and the end of the like animation go to the
 * delegate. playLikeAnimation swaps the static icon for the animated one, and the next bindLike
 * swaps it back.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.exhibit.data.Video
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.LikeCountFormatter
import unnamed.RemarkTimeFormatter
import unnamed.lazyViewById

/**
 * The publisher row under a work or video on a mission's wall: who published it and when, and
 * the like button with its count. A tap on the like button goes to [delegate].
 */
class PublisherView : YtkLinearLayout {

    private val nameText by lazyViewById<TextView>(R.id.publisher_name_text)
    private val timeText by lazyViewById<TextView>(R.id.publisher_time_text)
    private val likeContainer by lazyViewById<LinearLayout>(R.id.publisher_like_container)
    private val likeImage by lazyViewById<ImageView>(R.id.publisher_like_image)
    private val likeAnimImage by lazyViewById<ImageView>(R.id.publisher_like_anim_image)
    private val likeText by lazyViewById<TextView>(R.id.publisher_like_text)

    /**
     * Read at each tap and at each animation end, so it can be set or replaced after construction;
     * while null, taps and animation ends do nothing.
     */
    var delegate: PublisherViewDelegate? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Resolves likeContainer at construction, so the inflated layout must already contain it when
     * this block runs.
     */
    init {
        likeContainer.setOnClickListener {
            delegate?.onLikeClick()
        }
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.exhibit_publisher_view, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun bindShowMeta(showMeta: ShowMeta) {
        nameText.text = showMeta.profile?.name ?: ""
        timeText.text = RemarkTimeFormatter.format(showMeta.publishTime)
        bindLike(showMeta.like, showMeta.likeCount)
    }

    fun bindVideo(video: Video) {
        nameText.text = video.adapterNullName
        timeText.text = RemarkTimeFormatter.format(video.createdTime)
        bindLike(video.liked, video.likeCount)
    }

    /**
     * Resets the icons first, so a reused row that was animating shows the static icon again. A
     * count of 0 or less shows the label 赞; for example 0 gives 赞, and 12 gives
     * LikeCountFormatter's text for 12.
     */
    private fun bindLike(liked: Boolean, count: Int) {
        likeAnimImage.visibility = View.INVISIBLE
        likeImage.visibility = View.VISIBLE
        likeImage.setImageResource(if (liked) R.drawable.exhibit_like_icon_on else R.drawable.exhibit_like_icon_off)
        likeText.text = if (count > 0) LikeCountFormatter.format(count) else "赞"
    }

    /** Plays the like animation once; after 700 ms it rewinds and the delegate is told. */
    fun playLikeAnimation() {
        // Null when the background is not an AnimationDrawable; the icons are still swapped and
        // the delegate is still told, only no frames play.
        val animation = likeAnimImage.background as? AnimationDrawable
        likeAnimImage.visibility = View.VISIBLE
        likeImage.visibility = View.INVISIBLE
        animation?.start()
        // The 700 ms is fixed and not read from the drawable. The animated image stays visible on
        // frame 0 afterwards until the next bindLike.
        postDelayed({
            animation?.stop()
            animation?.selectDrawable(0)
            delegate?.onLikeAnimationEnd()
        }, 700)
    }

    interface PublisherViewDelegate {

        fun onLikeClick()

        /**
         * The empty default body means an implementer only has to supply onLikeClick.
         */
        fun onLikeAnimationEnd() {}
    }
}
