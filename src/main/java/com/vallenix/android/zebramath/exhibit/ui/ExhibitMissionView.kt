/*
 * Shows one exhibit mission as a list cell. It holds a publish tag, a cover whose play button
 * switches to a downloading animation, the mission name, stars and a like count. Taps on the whole
 * row, the cover area and the like area go to the delegate as three separate calls, and nothing
 * happens while the delegate is null. Construction reads the two animation backgrounds once. After
 * that, bind is called for each item with a ShowMeta and a play state. It reuses those animations
 * and passes the like display to bindLike.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.lesson2.ui.StarLevelView
import com.zensazo.android.common.asyncimage.AsyncImageView
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.bindView

class ExhibitMissionView : YtkLinearLayout {

    companion object {

    }

    /**
     * Its methods take no arguments, so the receiver must track which item this view currently
     * shows.
     */
    interface MissionViewDelegate {

        fun onItemClick()

        fun onPlayClick()

        fun onLikeClick()
    }

    private val publishTag: TextView by bindView(R.id.exhibit_publish_tag)
    private val playContainer: FrameLayout by bindView(R.id.exhibit_mission_cover_container)
    private val coverImage: AsyncImageView by bindView(R.id.exhibit_mission_cover_image)
    private val playButton: CheckedTextView by bindView(R.id.exhibit_mission_play_button)
    private val downloadingImage: ImageView by bindView(R.id.exhibit_playbutton_downloading_image)
    private val missionNameText: TextView by bindView(R.id.exhibit_mission_name_text)
    private val starLevelView: StarLevelView by bindView(R.id.exhibit_mission_start_level)
    private val likeContainer: LinearLayout by bindView(R.id.exhibit_mission_like_container)
    private val likeAnimImage: ImageView by bindView(R.id.exhibit_mission_like_state_anim)
    private val likeStateImage: ImageView by bindView(R.id.exhibit_mission_like_stage_image)
    private val likeText :CheckedTextView  by bindView(R.id.exhibit_mission_like_text)

    /**
     * Set once in every constructor; bind only starts or stops these and never replaces them.
     */
    private var downloadingAnimation: AnimationDrawable? = null
    private var likeAnimation: AnimationDrawable? = null

    var delegate: MissionViewDelegate? = null

    /**
     * All three constructors repeat the same setup, so a change to one must be copied to the other
     * two.
     */
    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.bg_white_round_exhibit)

        // The cover and like containers have their own listeners, so taps on them do not reach
        // onItemClick.
        setOnClickListener({
            delegate?.onItemClick()
        })

        playContainer.setOnClickListener {
            delegate?.onPlayClick()
        }

        likeContainer.setOnClickListener {
            delegate?.onLikeClick()
        }

        // The views used here come from the layout inflated in setupViews, so that inflation must
        // already have happened.
        starLevelView.setStarDrawableResource(R.drawable.zebraexhibit_star)

        // init animation
        // The cast throws if the background is null or not an AnimationDrawable, so the layout
        // must give this image an animation-list background.
        downloadingAnimation = downloadingImage.background as AnimationDrawable
        likeAnimation = likeAnimImage.background as AnimationDrawable
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.bg_white_round_exhibit)

        setOnClickListener {
            delegate?.onItemClick()
        }

        playContainer.setOnClickListener {
            delegate?.onPlayClick()
        }

        likeContainer.setOnClickListener {
            delegate?.onLikeClick()
        }

        starLevelView.setStarDrawableResource(R.drawable.zebraexhibit_star)

        // init animation
        downloadingAnimation = downloadingImage.background as AnimationDrawable
        likeAnimation = likeAnimImage.background as AnimationDrawable
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.bg_white_round_exhibit)

        setOnClickListener {
            delegate?.onItemClick()
        }

        playContainer.setOnClickListener {
            delegate?.onPlayClick()
        }

        likeContainer.setOnClickListener {
            delegate?.onLikeClick()
        }

        starLevelView.setStarDrawableResource(R.drawable.zebraexhibit_star)

        // init animation
        downloadingAnimation = downloadingImage.background as AnimationDrawable
        likeAnimation = likeAnimImage.background as AnimationDrawable
    }

    /**
     * Passing this as the parent attaches the layout's children directly to this row. A null
     * inflater skips the inflation.
     */
    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)

        inflater?.inflate(R.layout.zebraexhibit_cell_exhibit_mission, this)
    }


    fun bind(showMeta: ShowMeta, playState: Int) {


        // bind top
        showMeta.showDesc?.let {
            if (it.isNotEmpty()) {
                publishTag.visibility = View.VISIBLE
                publishTag.text = it
            } else {
                publishTag.visibility = View.GONE
            }
        } ?: run {
            publishTag.visibility = View.GONE
        }

        // bind middle
        coverImage.loadImage(showMeta.imageUrl, R.drawable.volume_add_default_image)

        // bind play: 1 and 2 show an unchecked play button, 3 a checked one, 4 the downloading animation
        when(playState) {
            1, 2 -> {
                playButton.visibility = View.VISIBLE
                downloadingImage.visibility = View.GONE
                playButton.isChecked = false
                downloadingAnimation?.stop()
            }
            // Unlike the other states, this branch leaves the play button's checked state as it
            // was.
            4 -> {
                playButton.visibility = View.GONE
                downloadingImage.visibility = View.VISIBLE
                if(downloadingAnimation != null && downloadingAnimation?.isRunning ==false){
                    downloadingAnimation?.start()
                }
            }
            3 ->{
                playButton.visibility = View.VISIBLE
                downloadingImage.visibility = View.GONE
                playButton.isChecked = true
                downloadingAnimation?.stop()
            }
            else -> {
            }
        }
        // bind bottom
        missionNameText.text = showMeta.missionName
        starLevelView.setStarLevel(showMeta.starCount)
        // This restores the static like icon and hides the animation image from any earlier item,
        // but likeAnimation itself is not stopped here.
        likeStateImage.visibility = View.VISIBLE
        likeAnimImage.visibility = View.INVISIBLE
        bindLike(showMeta)
    }

    /**
     * Suppose like=false and likeCount=3: the text reads 3, stays unchecked and uses the has-like
     * icon. With like=true and likeCount=0, it shows the fallback label, checked, with the praised
     * icon.
     */
    private fun bindLike(meta: ShowMeta) {
        likeText.isChecked = meta.like
        likeText.text = if(meta.likeCount > 0) meta.likeCount.toString() else "赞"
        if (meta.like) {
            likeStateImage.setImageResource(R.drawable.zebraexhibit_praised)
        }else{
            if (meta.likeCount > 0) {
                likeStateImage.setImageResource(R.drawable.zebraexhibit_has_like) // has like icon
            } else {
                likeStateImage.setImageResource(R.drawable.zebraexhibit_without_like) // none icon
            }
        }
    }
}
