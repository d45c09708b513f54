/*
 * A vertical list row that shows a mission header and at most one teacher remark, choosing between
 * a sticker/video view, a hybrid video view and a voice view. Every tap is forwarded to a single
 * delegate, mostly with the row position saved by bind. The constructors wire the child views'
 * delegates, so the layout from getLayoutId must already hold those children. Callers then call
 * bind for each item, which sets the position and shows exactly one remark view or none.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.exhibit.data.ShowRemarkType
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.bindView

/**
 * Subclasses supply only the layout resource; click wiring and binding stay here.
 */
abstract class BaseExhibitedReportAdapterItem : YtkLinearLayout {

    /**
     * All four children are read in every constructor, so each subclass layout is expected to
     * contain these four ids.
     */
    private val missionView: ExhibitMissionView by bindView(R.id.mission_title)
    private val voiceCommentView: VoiceCommentView by bindView(R.id.voice_comment)
    private val videoStickerCommentView: VideoStickerCommentView by bindView(R.id.video_sticker_comment)
    private val hybridVideoCommentView: HybridVideoStickerCommentView by bindView(R.id.hybrid_video_sticker_comment)

    /**
     * Receives every forwarded tap; while it is null, all taps are dropped because each callback
     * checks it first.
     */
    var delegate: BaseExhibitedReportAdapterItem.ExhibitedReportAdapterItemDelegate? = null
    /**
     * Set by bind and read later by the root, voice and mission callbacks; it stays 0 until the
     * first bind.
     */
    private var position: Int = 0
    /**
     * Holds the id of the ShowMeta from the last bind.
     */
    private var showMetaId: Long = 0

    /**
     * All three constructors repeat the same wiring, so any change to one must be made in the
     * other two.
     */
    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.VERTICAL
        // A tap on the row outside a child that handles its own clicks reports the stored row
        // position.
        setOnClickListener {
            if (delegate != null) {
                delegate!!.onRootClick(this@BaseExhibitedReportAdapterItem.position)
            }
        }

        // The position argument from the voice view is ignored; the row's stored position is sent
        // instead.
        voiceCommentView.delegate = object : VoiceCommentView.VoiceCommentViewDelegate {
            override fun onVoiceBarClick(position: Int) {
                if (delegate != null) {
                    delegate!!.onVoiceClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onUploadFailedClick(position: Int) {

            }
        }

        // Unlike the voice callback, this passes on the position from the sticker view itself,
        // along with the tapped view.
        videoStickerCommentView.delegate = object : VideoStickerCommentView.VideoStickerCommentViewDelegate {
            override fun onStickerClick(position: Int, view: View) {
                if (delegate != null) {
                    delegate!!.onCommentClick(position, view)
                }
            }
        }

        // The hybrid video view reports to the same onCommentClick as the sticker view, so the
        // delegate cannot tell which of the two was tapped.
        hybridVideoCommentView.delegate = object : HybridVideoStickerCommentView.VideoStickerCommentViewDelegate {
            override fun onVideoClick(position: Int, view: View) {
                if (delegate != null) {
                    delegate!!.onCommentClick(position, view)
                }
            }
        }

        // The mission view's callbacks take no position, so the stored row position is used for
        // each.
        missionView.delegate = object : ExhibitMissionView.MissionViewDelegate {
            override fun onItemClick() {
                if (delegate != null) {
                    delegate!!.onItemClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onPlayClick() {
                if (delegate != null) {
                    delegate!!.onPlayClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onLikeClick() {
                if (delegate != null) {
                    this@BaseExhibitedReportAdapterItem.position
                }
            }
        }
    }

    /**
     * Same wiring as the one-argument constructor, with attributes from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
        setOnClickListener {
            if (delegate != null) {
                delegate!!.onRootClick(this@BaseExhibitedReportAdapterItem.position)
            }
        }

        voiceCommentView.delegate = object : VoiceCommentView.VoiceCommentViewDelegate {
            override fun onVoiceBarClick(position: Int) {
                if (delegate != null) {
                    delegate!!.onVoiceClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onUploadFailedClick(position: Int) {

            }
        }

        videoStickerCommentView.delegate = object : VideoStickerCommentView.VideoStickerCommentViewDelegate {
            override fun onStickerClick(position: Int, view: View) {
                if (delegate != null) {
                    delegate!!.onCommentClick(position, view)
                }
            }
        }

        hybridVideoCommentView.delegate = object : HybridVideoStickerCommentView.VideoStickerCommentViewDelegate {
            override fun onVideoClick(position: Int, view: View) {
                if (delegate != null) {
                    delegate!!.onCommentClick(position, view)
                }
            }
        }
        missionView.delegate = object : ExhibitMissionView.MissionViewDelegate {
            override fun onItemClick() {
                if (delegate != null) {
                    delegate!!.onItemClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onPlayClick() {
                if (delegate != null) {
                    delegate!!.onPlayClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onLikeClick() {
                if (delegate != null) {
                    this@BaseExhibitedReportAdapterItem.position
                }
            }
        }
    }

    /**
     * Same wiring again, with an explicit default style.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = LinearLayout.VERTICAL
        setOnClickListener {
            if (delegate != null) {
                delegate!!.onRootClick(this@BaseExhibitedReportAdapterItem.position)
            }
        }

        voiceCommentView.delegate = object : VoiceCommentView.VoiceCommentViewDelegate {
            override fun onVoiceBarClick(position: Int) {
                if (delegate != null) {
                    delegate!!.onVoiceClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onUploadFailedClick(position: Int) {

            }
        }

        videoStickerCommentView.delegate = object : VideoStickerCommentView.VideoStickerCommentViewDelegate {
            override fun onStickerClick(position: Int, view: View) {
                if (delegate != null) {
                    delegate!!.onCommentClick(position, view)
                }
            }
        }

        hybridVideoCommentView.delegate = object : HybridVideoStickerCommentView.VideoStickerCommentViewDelegate {
            override fun onVideoClick(position: Int, view: View) {
                if (delegate != null) {
                    delegate!!.onCommentClick(position, view)
                }
            }
        }
        missionView.delegate = object : ExhibitMissionView.MissionViewDelegate {
            override fun onItemClick() {
                if (delegate != null) {
                    delegate!!.onItemClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onPlayClick() {
                if (delegate != null) {
                    delegate!!.onPlayClick(this@BaseExhibitedReportAdapterItem.position)
                }
            }

            override fun onLikeClick() {
                if (delegate != null) {
                    this@BaseExhibitedReportAdapterItem.position
                }
            }
        }
    }

    /**
     * Marked final so subclasses change only the layout id. Inflating with this as root adds the
     * layout's children directly into the row; if inflater is null, nothing is inflated.
     */
    override final fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(getLayoutId(), this)
    }

    /**
     * Layout resource inflated into this row; it must provide the four child ids bound above.
     */
    abstract fun getLayoutId(): Int

    /**
     * Implemented by the list owner; each method receives the row position so it can look up the
     * item.
     */
    interface ExhibitedReportAdapterItemDelegate {

        fun onItemClick(position: Int)

        /**
         * The cover argument is the view tapped inside the sticker or hybrid video remark.
         */
        fun onCommentClick(position: Int, cover: View)

        fun onPlayClick(position: Int)

        fun onVoiceClick(position: Int)

        fun onRootClick(position: Int)
    }

    /**
     * Every branch sets all three remark visibilities, so a recycled row never shows a view left
     * from an earlier item. For example, a remark of type HYBRID_VIDEO leaves only
     * hybridVideoCommentView visible and bound.
     */
    open fun bind(showMeta: ShowMeta, position: Int, remarkIndex: Int, missionIndex: Int) {
        this.position = position
        this.showMetaId = showMeta.id
        missionView.bind(showMeta, missionIndex)
        // Copied into a local val so the null check below lets the value be used as non-null.
        val teacherShowRemark = showMeta.teacherShowRemark
        if (teacherShowRemark != null) {
            // STICKER, SPELLING_VIDEO and CUSTOM_VIDEO all share the single sticker/video view.
            if (teacherShowRemark.type == ShowRemarkType.STICKER.type
                    || teacherShowRemark.type == ShowRemarkType.SPELLING_VIDEO.type
                    || teacherShowRemark.type == ShowRemarkType.CUSTOM_VIDEO.type) {
                videoStickerCommentView.visibility = View.VISIBLE
                voiceCommentView.visibility = View.GONE
                hybridVideoCommentView.visibility = View.GONE
                val videoStickerCommentView = videoStickerCommentView
                val teacherRemarkCount = showMeta.teacherRemarkCount
                // Receives the row position, which the sticker view later hands back through
                // onStickerClick.
                videoStickerCommentView.bind(teacherShowRemark, position, teacherRemarkCount)
            } else if (teacherShowRemark.type == ShowRemarkType.HYBRID_VIDEO.type) {
                videoStickerCommentView.visibility = View.GONE
                voiceCommentView.visibility = View.GONE
                hybridVideoCommentView.visibility = View.VISIBLE
                val hybridVideoCommentView = hybridVideoCommentView
                val teacherRemarkCount = showMeta.teacherRemarkCount
                hybridVideoCommentView.bind(teacherShowRemark, position, teacherRemarkCount)
            } else if (teacherShowRemark.type == ShowRemarkType.AUDIO.type) {
                voiceCommentView.visibility = View.VISIBLE
                videoStickerCommentView.visibility = View.GONE
                hybridVideoCommentView.visibility = View.GONE
                // Unlike the video views, the voice view gets remarkIndex and 0 instead of the row
                // position; its clicks still report the stored position.
                voiceCommentView.bindRemark(teacherShowRemark, remarkIndex, 0, showMeta.teacherRemarkCount)
            } else {
                voiceCommentView.visibility = View.GONE
                videoStickerCommentView.visibility = View.GONE
                hybridVideoCommentView.visibility = View.GONE
            }
        } else {
            videoStickerCommentView.visibility = View.GONE
            voiceCommentView.visibility = View.GONE
            hybridVideoCommentView.visibility = View.GONE
        }
    }
}
