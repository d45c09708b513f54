/*
 * Shows a teacher's video remark for a live lesson as a frame cell. It holds the mission image
 * loaded through Glide, the name, the date and weekday, the stars and a label with the remark
 * count. Every constructor inflates the layout and clears the click listeners, so taps do nothing
 * until bind has run. bind stores the position, fills the fields and calls loadVideoImage. That
 * installs the handlers that send the position and cover view to the delegate.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.vallenix.android.zebramath.lesson2.ui.StarLevelView
import com.zensazo.android.common.layout.YtkFrameLayout

import org.jetbrains.anko.sdk27.coroutines.onClick

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.Glide
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import unnamed.bindView

class HybridVideoStickerCommentView : YtkFrameLayout {

    /**
     * The first argument receives the stored list position.
     */
    interface VideoStickerCommentViewDelegate {
        fun onVideoClick(type: Int, videoCover: View)
    }

    private val commentImage : ImageView by bindView(R.id.commentImage)
    private val commentText : TextView by bindView(R.id.commentText)
    private val commentTitle : TextView by bindView(R.id.commentTitle)
    private val commentDate : TextView by bindView(R.id.commentDate)
    private val commentWeek : TextView by bindView(R.id.commentWeek)
    private val commentStarLevel : StarLevelView by bindView(R.id.commentStarLevel)
    private val commentVideoButton : ImageView by bindView(R.id.commentVideoButton)
    private val videoCover: ConstraintLayout by bindView(R.id.video_cover_container)
    private val tvRetry :TextView by bindView(R.id.tv_retry)

    /**
     * Read when a tap happens, so a recycled view reports the position from its latest bind.
     */
    private var position:Int = 0

    /**
     * This uses the device's default locale, and the pattern drops leading zeros, so March 7
     * prints month 3 and day 7.
     */
    private val dateFormat = SimpleDateFormat("M月d日")

    /**
     * This always gives the full weekday name in the Chinese locale, whatever the device locale
     * is.
     */
    private val weekFormat = SimpleDateFormat("EEEE", Locale.CHINA)

    var delegate: VideoStickerCommentViewDelegate? = null

    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.zebraexhibit_cell_video_sticker_comment, this)
        // Listeners stay cleared until bind runs, so taps on a view that was never bound reach no
        // delegate.
        videoCover.setOnClickListener(null)
        commentVideoButton.setOnClickListener(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.zebraexhibit_cell_video_sticker_comment, this)
        videoCover.setOnClickListener(null)
        commentVideoButton.setOnClickListener(null)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.zebraexhibit_cell_video_sticker_comment, this)
        videoCover.setOnClickListener(null)
        commentVideoButton.setOnClickListener(null)
    }

    /**
     * Shows a live lesson's video remark: the mission's picture, name, day and stars, and the
     * number of teacher remarks. [position] is what taps on the video report.
     */
    fun bind(remark: ShowRemark, position: Int, remarkCount: Int) {
        this.position = position
        val live = remark.liveShowRemark
        Glide.with(this).load(live?.missionImageUrl).into(commentImage)
        commentTitle.text = live?.missionName
        // missionExpectedTime is read as epoch milliseconds by Date. A null liveShowRemark leaves
        // both the date and the weekday empty.
        commentDate.text = live?.let { dateFormat.format(Date(it.missionExpectedTime)) } ?: ""
        commentWeek.text = live?.let { weekFormat.format(Date(it.missionExpectedTime)) } ?: ""
        commentStarLevel.setStarDrawableResource(R.drawable.exhibit_cursor_star)
        commentStarLevel.setStarLevel(live?.reportStarCount ?: 0)
        // A remarkCount of 3 appends the full-width bracketed count 3, while 0 or 1 shows just the
        // plain label.
        commentText.text = if (remarkCount > 1) "老师点评（$remarkCount）" else "老师点评"
        // This resets the retry text and video button for a recycled cell.
        tvRetry.visibility = View.GONE
        commentVideoButton.visibility = View.VISIBLE
        loadVideoImage()
    }

    private fun loadVideoImage() {
        // Every bind installs fresh handlers that replace the earlier ones. Both targets send the
        // same position and the cover view, never the button.
        videoCover.onClick {
            delegate?.onVideoClick(position, videoCover)
        }
        commentVideoButton.onClick {
            delegate?.onVideoClick(position, videoCover)
        }
    }
}
