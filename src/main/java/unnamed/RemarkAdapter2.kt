/*
 * Shows a list of remarks, building one of three cell views in code by remark type.
 * getItemViewType maps each remark's ShowRemarkType to a view type, and onCreateViewHolder builds
 * the matching view. onBindViewHolder fills the cell and routes its taps to listener or
 * voiceDelegate. Voice cells take their play status from states by position. setData only stores
 * the list reference, and the adapter calls no notify method itself.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.ShowRemarkType
import com.vallenix.android.zebramath.exhibit.ui.HybridVideoStickerCommentView
import com.vallenix.android.zebramath.exhibit.ui.VideoStickerCommentView
import com.vallenix.android.zebramath.exhibit.ui.VoiceCommentView

/**
 * The remarks under a work on its detail page: a voice bar for voice remarks, a picture for
 * sticker and short-video remarks, a card for a live lesson's video remark. The play state of
 * each voice remark is kept in [states] (VoiceCommentView's status codes, 1 idle by default).
 */
class RemarkAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sticker and video cells report taps with the tapped view and the remark type; in this
     * adapter only voice cells report long clicks.
     */
    interface OnRemarkClickListener {
        fun onRemarkClick(position: Int, view: View, type: ShowRemarkType?)

        fun onRemarkLongClick(position: Int)
    }

    /**
     * Keyed by adapter position, not remark id, so a status stays with its position if the list
     * changes; a position with no entry binds as 1.
     */
    val states: HashMap<Int, Int> = hashMapOf()

    /** Taps on a voice remark's bar and on its retry button. */
    var voiceDelegate: VoiceCommentView.VoiceCommentViewDelegate? = null

    /**
     * Nullable: with no listener set, taps and long clicks reach nothing because every call goes
     * through ?.
     */
    private var listener: OnRemarkClickListener? = null
    private var remarks: List<ShowRemark> = emptyList()

    /**
     * The list is kept as given, not copied, so later changes to it show up in getItemCount and
     * binding.
     */
    fun setData(remarks: List<ShowRemark>) {
        this.remarks = remarks
    }

    fun setOnRemarkClickListener(listener: OnRemarkClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = remarks.size

    /**
     * For example, HYBRID_VIDEO gives TYPE_HYBRID (3). Any type outside the four named ones,
     * including one ShowRemarkType.of can't match, falls to the voice cell.
     */
    override fun getItemViewType(position: Int): Int = when (ShowRemarkType.of(remarks[position].type)) {
        ShowRemarkType.HYBRID_VIDEO -> TYPE_HYBRID
        ShowRemarkType.STICKER, ShowRemarkType.SPELLING_VIDEO, ShowRemarkType.CUSTOM_VIDEO -> TYPE_STICKER
        else -> TYPE_VOICE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            TYPE_HYBRID -> HybridVideoStickerCommentView(parent.context)
            TYPE_STICKER -> VideoStickerCommentView(parent.context)
            else -> VoiceCommentView(parent.context)
        }
        // The views are built in code without a parent, so they have no layout params; these make
        // each cell full width and as tall as its content.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The holder has no fields of its own: binding reads holder.itemView and branches on its
        // class.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val remark = remarks[position]
        val type = ShowRemarkType.of(remark.type)
        when (val view = holder.itemView) {
            is VoiceCommentView -> {
                view.delegate = voiceDelegate
                // A position missing from states binds with status 1.
                view.bindRemark(remark, states[position] ?: 1, position)
                view.setOnLongClickListener {
                    listener?.onRemarkLongClick(position)
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }
            is VideoStickerCommentView -> {
                view.bind(remark, position, 0)
                // A new delegate is set on each bind; it captures this bind's type and passes on
                // the position the view reports.
                view.delegate = object : VideoStickerCommentView.VideoStickerCommentViewDelegate {
                    override fun onStickerClick(position: Int, view: View) {
                        listener?.onRemarkClick(position, view, type)
                    }
                }
            }
            is HybridVideoStickerCommentView -> {
                view.bind(remark, position, 0)
                view.delegate = object : HybridVideoStickerCommentView.VideoStickerCommentViewDelegate {
                    override fun onVideoClick(type: Int, videoCover: View) {
                        // The callback's own type argument is not used: the adapter always reports
                        // HYBRID_VIDEO with the current position and the cover view.
                        listener?.onRemarkClick(position, videoCover, ShowRemarkType.HYBRID_VIDEO)
                    }
                }
            }
        }
    }

    /**
     * View type ids only need to differ from one another; getItemViewType and onCreateViewHolder
     * must use the same ones.
     */
    companion object {
        private const val TYPE_VOICE = 1
        private const val TYPE_STICKER = 2
        private const val TYPE_HYBRID = 3
    }
}
