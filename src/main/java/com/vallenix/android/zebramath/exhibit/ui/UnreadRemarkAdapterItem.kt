/*
 * One row of an unread-remark list, holding a voice comment, a mission image and a comment time.
 * Every constructor wires the same two click paths. A tap on the row reports position to delegate,
 * and a tap on the voice bar reports the index that VoiceCommentView passes; taps on a failed
 * upload are ignored. The owner must set position and delegate for each bound row, since both are
 * read only when a click happens.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.viewById

class UnreadRemarkAdapterItem : YtkLinearLayout {
    private val voiceCommentViewProperty = viewById<VoiceCommentView>(R.id.unread_remark_item_voice_comment_view)
    private val missionImageProperty = viewById<ImageView>(R.id.unread_remark_item_mission_image)
    private val commentTimeTextProperty = viewById<TextView>(R.id.unread_remark_item_comment_time_text)

    val voiceCommentView by voiceCommentViewProperty

    val missionImage by missionImageProperty

    val commentTimeText by commentTimeTextProperty

    /**
     * Defaults to 0, so a row clicked before being bound reports index 0.
     */
    var position: Int = 0
    var delegate: UnreadRemarkAdapterItemDelegate? = null

    constructor(context: Context?) : super(context) {
        setOnClickListener {
            delegate?.onItemClick(position)
        }
        // This runs after the super constructor, so voiceCommentView must already be inflated by
        // then.
        voiceCommentView.delegate = (object : VoiceCommentView.VoiceCommentViewDelegate {
            override fun onUploadFailedClick(index: Int) {

            }

            override fun onVoiceBarClick(index: Int) {
                delegate?.onVoiceCommentClick(index)
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener {
            delegate?.onItemClick(position)
        }
        voiceCommentView.delegate = (object : VoiceCommentView.VoiceCommentViewDelegate {
            override fun onUploadFailedClick(index: Int) {

            }

            override fun onVoiceBarClick(index: Int) {
                delegate?.onVoiceCommentClick(index)
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setOnClickListener {
            delegate?.onItemClick(position)
        }
        voiceCommentView.delegate = (object : VoiceCommentView.VoiceCommentViewDelegate {
            override fun onUploadFailedClick(index: Int) {

            }

            override fun onVoiceBarClick(index: Int) {
                delegate?.onVoiceCommentClick(index)
            }
        })
    }
    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        // The two-argument inflate attaches the layout's views to this row, and VERTICAL then
        // stacks them top to bottom.
        inflater?.inflate(R.layout.exhibit_unread_remark_item, this)
        orientation = VERTICAL
    }

    /**
     * onItemClick receives the row position, while onVoiceCommentClick receives the voice comment
     * index, not the row.
     */
    interface UnreadRemarkAdapterItemDelegate {
        fun onVoiceCommentClick(index: Int)

        fun onItemClick(index: Int)
    }
}
