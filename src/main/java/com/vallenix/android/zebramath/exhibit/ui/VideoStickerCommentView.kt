/*
 * Shows one sticker or short-video remark inside a card: a cover image loaded from the remark's
 * sticker URL, a spinning play button while the image loads, a retry tip if loading fails, and a
 * teacher-remark label. bind resets the per-item state and starts the spinner before loadSticker
 * begins the Glide request. The Glide target then stops the spinner and reports the exposure once
 * the image is shown, or offers a tap-to-retry that runs loadSticker again. Taps on the cover go
 * to the delegate with the bound position.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vallenix.android.zebramath.exhibit.R
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.zensazo.android.common.layout.YtkFrameLayout
import unnamed.RemarkEventHandler
import unnamed.bindView
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.load.resource.gif.GifDrawable

class VideoStickerCommentView : YtkFrameLayout {

    /**
     * Stored so that a later tap on the cover reports the position from the most recent bind.
     */
    private var position: Int = 0
    private var visible: Boolean = false
    /**
     * imageReady and exposed are reset on each bind, so a view reused for another item can report
     * that item's exposure again.
     */
    private var imageReady: Boolean = false
    private var exposed: Boolean = false

    var delegate: VideoStickerCommentViewDelegate? = null

    private val videoCover: ImageView by bindView(R.id.video_cover_image)

    private val tvRetry: TextView by bindView(R.id.sticker_retry_tip)

    private val videoPlay: ImageView by bindView(R.id.video_play_button)

    private val commentText: TextView by bindView(R.id.remark_text_view)

    /**
     * Spins the play button about its own center, one turn every 1.5 s, until a load succeeds or
     * fails and cancels it.
     */
    private val rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1500
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }

    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.exhibit_card_video_sticker, this)
        videoCover.setOnClickListener(null)
        videoPlay.setOnClickListener(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.exhibit_card_video_sticker, this)
        videoCover.setOnClickListener(null)
        videoPlay.setOnClickListener(null)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(getContext(), R.layout.exhibit_card_video_sticker, this)
        videoCover.setOnClickListener(null)
        videoPlay.setOnClickListener(null)
    }

    /**
     * Shows a sticker or short-video remark: its picture (loaded by loadSticker) and the number of
     * teacher remarks. [position] is what taps on the picture report.
     */
    fun bind(remark: ShowRemark, position: Int, remarkCount: Int) {
        this.position = position
        imageReady = false
        exposed = false
        visible = true
        // The count appears in the label only when there is more than one remark.
        commentText.text = if (remarkCount > 1) "老师点评（$remarkCount）" else "老师点评"
        // Reads the field rather than the parameter, so the listener always reports the latest
        // bound position.
        videoCover.setOnClickListener { delegate?.onStickerClick(this.position, videoCover) }
        videoPlay.startAnimation(rotateAnimation)
        loadSticker(remark)
    }

    private fun loadSticker(remark: ShowRemark) {
        // Without a non-empty sticker URL, the play button stays hidden and nothing is loaded.
        videoPlay.visibility = View.GONE
        if ((remark.stickerVO?.stickerUrl?.length ?: 0) > 0) {
            videoPlay.visibility = View.VISIBLE
            tvRetry.visibility = View.GONE
            Glide.with(this)
                    .load(remark.stickerVO!!.stickerUrl)
                    .into(object : ImageViewTarget<Drawable>(videoCover) {
                        override fun setResource(resource: Drawable?) {
                            // A null result leaves the spinner and play button as they were.
                            if (resource == null) return
                            rotateAnimation.cancel()
                            videoPlay.visibility = View.GONE
                            tvRetry.visibility = View.GONE
                            videoPlay.animation = null
                            videoCover.setImageDrawable(resource)
                            // A GIF must be started explicitly, or only its first frame is shown.
                            if (resource is GifDrawable) {
                                resource.start()
                            }
                            imageReady = true
                            // Report the exposure only once, when the view is visible and the image is loaded
                            if (visible && imageReady && !exposed) {
                                // exposed is set only inside the callback passed to
                                // reportExposure.
                                RemarkEventHandler.reportExposure(remark) { exposed = true }
                            }
                        }

                        override fun onLoadFailed(drawable: Drawable?) {
                            rotateAnimation.cancel()
                            videoPlay.visibility = View.GONE
                            tvRetry.visibility = View.VISIBLE
                            // Each failure replaces the retry listener; a tap restarts the spinner
                            // and loads the same remark again.
                            tvRetry.setOnClickListener {
                                videoPlay.startAnimation(rotateAnimation)
                                loadSticker(remark)
                            }
                        }
                    })
        }
    }

    /**
     * Implemented by the host to handle taps on the cover; it receives the bound position and the
     * cover ImageView.
     */
    interface VideoStickerCommentViewDelegate {
        fun onStickerClick(position: Int, view: View)
    }
}
