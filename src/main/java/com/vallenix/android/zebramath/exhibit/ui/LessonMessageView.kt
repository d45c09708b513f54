/*
 * Shows a lesson's info line, a formatted publish time and a like button with a count, filled from
 * either a ShowMeta or a Video. Both bind paths set the same two text views and then reset the
 * like area to its static icon, with the on or off image and either a formatted count or a fixed
 * label. Taps on the like area go to the delegate's onLike. playLikeAnimation swaps in the frame
 * animation and, 700 ms later, stops it and calls onLikeAnimationEnd. The view keeps no like state
 * of its own, so a changed like shows only after another bind call.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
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

class LessonMessageView : YtkLinearLayout {


    private val lessonInfoText by lazyViewById<TextView>(R.id.lesson_info_text)
    private val publishTimeText by lazyViewById<TextView>(R.id.publish_time_text)
    private val likeContainer by lazyViewById<LinearLayout>(R.id.like_container)
    private val likeImageView by lazyViewById<ImageView>(R.id.like_image_view)
    private val likeAnimImageView by lazyViewById<ImageView>(R.id.like_anim_image_view)
    private val likeTextView by lazyViewById<TextView>(R.id.like_text_view)

    var delegate: LessonMessageDelegate? = null

    /**
     * Frame animation taken from the animation view's background; it is started, stopped and
     * rewound in place rather than recreated.
     */
    private var likeAnimDrawable: AnimationDrawable? = null

    /**
     * Each constructor reads the animation view's background at once, and the cast throws if that
     * background is not an AnimationDrawable.
     */
    constructor(context: Context?) : super(context) {
        likeAnimDrawable = likeAnimImageView.background as AnimationDrawable
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        likeAnimDrawable = likeAnimImageView.background as AnimationDrawable
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        likeAnimDrawable = likeAnimImageView.background as AnimationDrawable
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        inflater?.inflate(R.layout.exhibit_lesson_message_view, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }


    fun bindShowMeta(showMeta: ShowMeta) {
        lessonInfoText.text = showMeta.lessonInfo
        publishTimeText.text = RemarkTimeFormatter.format(showMeta.publishTime)
        bindLike(showMeta)
    }

    /**
     * The listener is set and the animation view hidden on every bind, so a view left showing the
     * animation goes back to the static icon.
     */
    private fun bindLike(meta: ShowMeta) {

        likeContainer.setOnClickListener {
            delegate?.onLike()
        }
        likeAnimImageView.visibility = View.INVISIBLE
        likeImageView.visibility = View.VISIBLE
        if (meta.like) {
            likeImageView.setImageResource(R.drawable.exhibit_like_icon_on)
        } else {
            likeImageView.setImageResource(R.drawable.exhibit_like_icon_off)
        }
        // A count of zero or below shows the fixed label instead of a number.
        if (meta.likeCount > 0) {
            likeTextView.text = LikeCountFormatter.format(meta.likeCount)
        } else {
            likeTextView.text = "赞"
        }
    }

    fun bindVideo(video: Video) {
        // The info line is the lesson type followed directly by the progress name, with no
        // separator.
        lessonInfoText.text = video.lessonType + video.progressName
        publishTimeText.text = RemarkTimeFormatter.format(video.createdTime)
        bindLike(video)
    }

    private fun bindLike(video: Video) {
        likeContainer.setOnClickListener {
            delegate?.onLike()
        }
        likeAnimImageView.visibility = View.INVISIBLE
        likeImageView.visibility = View.VISIBLE
        if (video.liked) {
            likeImageView.setImageResource(R.drawable.exhibit_like_icon_on)
        } else {
            likeImageView.setImageResource(R.drawable.exhibit_like_icon_off)
        }
        if (video.likeCount > 0) {
            likeTextView.text = LikeCountFormatter.format(video.likeCount)
        } else {
            likeTextView.text = "赞"
        }
    }

    fun playLikeAnimation() {
        Log.e("devtag", "startLikeAnimation")
        likeAnimImageView.visibility = View.VISIBLE
        likeImageView.visibility = View.INVISIBLE
        likeAnimDrawable?.apply {
            start()
        }
        // The delayed block rewinds to the first frame but does not change visibility; only a
        // later bindLike call brings back the static icon.
        postDelayed({
            likeAnimDrawable?.stop()
            likeAnimDrawable?.selectDrawable(0)

            delegate?.onLikeAnimationEnd()
        }, 700)
    }

    interface LessonMessageDelegate {

        fun onLike()

        fun onLikeAnimationEnd()
    }
}
