/*
 * Shows one voice remark as a list row: the commenter's avatar and name or a caption with the
 * remark count, a tappable voice bar whose width grows with the clip length, a duration label, and
 * an indicator for one of seven playback, download or upload states. The host sets delegate and
 * showModel, then calls bindRemark for each row. bindRemark stores the row position that both
 * click listeners later hand back through the delegate. The three frame animations are taken once
 * from view backgrounds; every bind stops all of them before starting the one for the new status,
 * so a reused row does not keep animating an earlier state.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import com.zensazo.android.common.layout.YtkRelativeLayout

import kotlin.math.min

import org.jetbrains.anko.backgroundColorResource

import unnamed.DensityUtils
import unnamed.RemarkTimeFormatter
import unnamed.bindView

/**
 * 音频点评展示View。
 */
class VoiceCommentView : YtkRelativeLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Receives bar and upload-failed clicks; while it is null, taps do nothing.
     */
    var delegate: VoiceCommentViewDelegate? = null

    private val commenterAvatar: AsyncRoundImageView by bindView(R.id.commenter_avatar)
    private val commenterNameText: TextView by bindView(R.id.commenter_name_text)

    private val barContainer: LinearLayout by bindView(R.id.bar_container)
    /**
     * 可视的播放条形容器。
     */
    private val voiceBar: LinearLayout by bindView(R.id.voice_bar)
    /**
     * 状态切换的指示器，若为播放状态的指示器，暂将其设置成隐藏，用 背景帧动画 代替。
     */
    private val statusImage: ImageView by bindView(R.id.status_image)
    /**
     * 专门用于正在播放状态的音频条形动画。
     */
    private val voicePlayImage: ImageView by bindView(R.id.voice_play_image)
    /**
     * 专门用于正在下载状态的动画。
     */
    private val downloadingImage: ImageView by bindView(R.id.downloading_image)
    /**
     * 播放失败和或下载失败的原因指示。
     */
    private val playFailedTip: TextView by bindView(R.id.play_failed_tip)
    /**
     * 正在上传的动画。
     */
    private val uploadingImage: ImageView by bindView(R.id.uploading_image)
    /**
     * 时长显示容器。
     */
    private val durationContainer: LinearLayout by bindView(R.id.duration_container)
    private val newCommentTip: View by bindView(R.id.new_comment_tip)
    private val durationText: TextView by bindView(R.id.duration_text)
    /**
     * 上传失败的显示。
     */
    private val uploadFailedImage: ImageView by bindView(R.id.upload_failed_image)

    private val commentTimeText: TextView by bindView(R.id.comment_time_text)

    private val commenterTextView: TextView by bindView(R.id.commenter_text_view)

    /**
     * Written by bindRemark and read only by the click listeners, so a tap reports the position
     * from the most recent bind.
     */
    private var position = 0

    /**
     * Bar width in pixels for clips of one second or less; maxVoiceBarWidth is the width for clips
     * of 60 seconds or more. Both are public, so changes take effect on the next bind.
     */
    var minVoiceBarWidth = DensityUtils.dpToPx(40f)

    var maxVoiceBarWidth = DensityUtils.dpToPx(180f)

    // 点评显示样式
    var showModel = 1

    /**
     * Each of these is null until init runs, and afterwards only ever holds the matching image's
     * background.
     */
    private var voicePlayAnimation: AnimationDrawable? = null
    private var downloadingAnimation: AnimationDrawable? = null
    private var uploadingAnimation: AnimationDrawable? = null

    init {
        /**
         * 指定默认的背景色。
         */
        backgroundColorResource = R.color.bg_gray
        // The casts throw ClassCastException unless the layout gives these three images
        // AnimationDrawable backgrounds.
        voicePlayAnimation = voicePlayImage.background as AnimationDrawable
        downloadingAnimation = downloadingImage.background as AnimationDrawable
        uploadingAnimation = uploadingImage.background as AnimationDrawable

        voiceBar.setOnClickListener {
            delegate?.onVoiceBarClick(position)
        }
        uploadFailedImage.setOnClickListener {
            delegate?.onUploadFailedClick(position)
        }

        // Crops from the top-left corner: a 200x300 bitmap keeps its top 200x200 region, so the
        // round avatar is drawn from a square source.
        commenterAvatar.setImageLoadedCallback({ loadSucc ->
            // 将头像裁剪为正方形
            if (loadSucc) {
                val bitmap = (commenterAvatar.drawable as BitmapDrawable).bitmap
                val squareSize = min(bitmap.width, bitmap.height)
                commenterAvatar.setImageBitmap(
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        squareSize,
                        squareSize
                    )
                )
            }
        })
    }

    override fun setupViews(
        context: Context?,
        inflater: LayoutInflater?,
        attrs: AttributeSet?
    ) {
        super.setupViews(context, inflater, attrs)
        // Inflates the row layout into this view itself; every view bound by id comes from this
        // layout.
        inflater?.inflate(R.layout.zm_view_voice_comment, this)
    }

    /**
     * @param status 1: 待播放 2: 播放中 3: 下载中 4: 加载失败 5: 存储空间不足 6: 上传中 7: 上传失败
     * @param position 当前View在列表中的位置，主要用于列表中处理点击事件时，用于和回调中携带的位置标识相关。
     */
    fun bindRemark(showRemark: ShowRemark, status: Int, position: Int, commentCount: Int = 0) {
        // Stored before anything else so the listeners report this row even if a later step fails.
        this.position = position
        // A teacherId of 0 takes the avatar and name from profile; any other value takes them from
        // teacher. A missing or empty URL falls back to the default avatar image.
        if (showRemark.teacherId == 0) {
            val avatar = showRemark.profile?.avatarUrl
            if (null != avatar && avatar.isNotEmpty()) {
                commenterAvatar.loadImage(avatar)
            } else {
                commenterAvatar.setImageResource(R.drawable.zm_image_default_avatar)
            }

            commenterNameText.text = showRemark.profile?.name
        } else {
            val avatar = showRemark.teacher?.imageUrl
            if (null != avatar && avatar.isNotEmpty()) {
                commenterAvatar.loadImage(avatar)
            } else {
                commenterAvatar.setImageResource(R.drawable.zm_image_default_avatar)
            }

            commenterNameText.text = showRemark.teacher?.name
        }
        commenterTextView.text = "老师点评 ($commentCount)"
        // These widgets follow the status directly and are hidden for every other value, including
        // values outside 1 to 7.
        downloadingImage.visibility = if (status == 3) View.VISIBLE else View.GONE
        uploadingImage.visibility = if (status == 6) View.VISIBLE else View.GONE
        durationContainer.visibility = if (status == 1 || status == 2) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the unread marker's space, so the row layout does not
        // shift once the remark is read.
        newCommentTip.visibility = if (showRemark.read) View.INVISIBLE else View.VISIBLE
        // Integer division truncates, so 15800 ms shows as 15".
        durationText.text = "${showRemark.duration / 1000}\""
        // A negative remarkTime clears the time text instead of formatting it.
        val time = if (showRemark.remarkTime >= 0) {
            RemarkTimeFormatter.format(showRemark.remarkTime)
        } else {
            ""
        }
        commentTimeText.text = time
        uploadFailedImage.visibility = if (status == 7) View.VISIBLE else View.GONE
        // Runs on every bind so that only the animation picked below can be running afterwards.
        voicePlayAnimation?.stop()
        downloadingAnimation?.stop()
        uploadingAnimation?.stop()
        // For a status outside 1 to 7, statusImage, voicePlayImage, the failure tip and the bar
        // width keep what the previous bind left.
        when (status) {
            1 -> {
                statusImage.visibility = View.VISIBLE
                statusImage.setImageResource(R.drawable.zm_icon_comment_play)
                voicePlayImage.visibility = View.GONE
                playFailedTip.text = ""
                updateVoiceBarByDuration(showRemark.duration)
            }
            2 -> {
                statusImage.visibility = View.GONE
                voicePlayImage.visibility = View.VISIBLE
                playFailedTip.text = ""
                voicePlayAnimation?.start()
                updateVoiceBarByDuration(showRemark.duration)
            }
            3 -> {
                statusImage.visibility = View.GONE
                voicePlayImage.visibility = View.GONE
                playFailedTip.text = ""
                downloadingAnimation?.start()
                updateVoiceBarByDuration(showRemark.duration)
            }
            // Both failure states size the bar to its content instead of to the clip length.
            4 -> {
                statusImage.visibility = View.VISIBLE
                statusImage.setImageResource(R.drawable.zm_icon_comment_stroke_warning)
                voicePlayImage.visibility = View.GONE
                playFailedTip.text = "加载失败，点击重试"
                wrapVoiceBarWidth()
            }
            5 -> {
                statusImage.visibility = View.VISIBLE
                statusImage.setImageResource(R.drawable.zm_icon_comment_stroke_error)
                voicePlayImage.visibility = View.GONE
                playFailedTip.text = "手机存储空间不足，请清理后再试"
                wrapVoiceBarWidth()
            }
            6 -> {
                statusImage.visibility = View.GONE
                voicePlayImage.visibility = View.GONE
                playFailedTip.text = ""
                uploadingAnimation?.start()
                updateVoiceBarByDuration(showRemark.duration)
            }
            7 -> {
                statusImage.visibility = View.GONE
                voicePlayImage.visibility = View.GONE
                playFailedTip.text = ""
                updateVoiceBarByDuration(showRemark.duration)
            }
        }

        // Mode 1 sets no background color, so the gray from init, or the white from an earlier
        // mode 2 or 3 bind, remains. Any other value leaves all four views as they were.
        when (showModel) {
            1 -> {
                commenterAvatar.visibility = View.GONE
                commenterNameText.visibility = View.GONE
                commenterTextView.visibility = View.VISIBLE
                commentTimeText.visibility = View.GONE
            }
            2 -> {
                commenterAvatar.visibility = View.VISIBLE
                commenterNameText.visibility = View.VISIBLE
                commenterTextView.visibility = View.GONE
                commentTimeText.visibility = View.VISIBLE
                backgroundColorResource = R.color.bg_white
            }
            3 -> {
                commenterAvatar.visibility = View.VISIBLE
                commenterNameText.visibility = View.VISIBLE
                commenterTextView.visibility = View.GONE
                commentTimeText.visibility = View.GONE
                backgroundColorResource = R.color.bg_white
            }
        }
    }

    /**
     * The next bindRemark resets this visibility from showModel, so this must be called after
     * binding.
     */
    fun setCommentTimeTextVisible(visible: Boolean) {
        commentTimeText.visibility = if (visible) View.VISIBLE else View.GONE
    }
    /**
     * 根据时间来动态调整条形宽度。
     * 最小为 [minVoiceBarWidth]， 最大为 [maxVoiceBarWidth]， 根据单位片数时长来均分间隔。
     */
    private fun updateVoiceBarByDuration(durationMs: Long) {
        // Maps 1 to 60 seconds linearly onto the min and max widths. With 120 and 540 pixels, 30
        // seconds gives 120 + 29 * 420 / 59 = 120 + 206 = 326. The multiplication comes first, so
        // the integer division truncates only once.
        val durationInSeconds = (durationMs / 1000).toInt()
        // 800 ms becomes 0 seconds and is raised to 1, which gives the minimum width; 90 seconds
        // is capped at 60, which gives the maximum width.
        val illegalDuration = min(durationInSeconds, 60).coerceAtLeast(1)
        setVoiceBarWidth(
            minVoiceBarWidth + (illegalDuration - 1) * (maxVoiceBarWidth - minVoiceBarWidth) / (60 - 1)
        )
    }

    /**
     * 生成条形包裹的尺寸。
     */
    private fun wrapVoiceBarWidth() {
        // Existing params are changed in place. Without params, new LinearLayout params are
        // created with a fixed height of 35dp.
        if (null != voiceBar.layoutParams) {
            voiceBar.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val height = DensityUtils.dpToPx(35f)
            voiceBar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        }
    }

    /**
     * Uses the same fallback as wrapVoiceBarWidth, with an explicit pixel width in place of
     * WRAP_CONTENT.
     */
    private fun setVoiceBarWidth(width: Int) {
        if (null != voiceBar.layoutParams) {
            voiceBar.layoutParams.width = width
        } else {
            val height = DensityUtils.dpToPx(35f)
            voiceBar.layoutParams = LinearLayout.LayoutParams(width, height)
        }
    }

    /**
     * The index passed to both methods is the position given to bindRemark.
     */
    interface VoiceCommentViewDelegate {
        fun onVoiceBarClick(index: Int)
        fun onUploadFailedClick(index: Int)
    }

    companion object
}
