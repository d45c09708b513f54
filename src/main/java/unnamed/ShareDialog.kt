/*
 * Bottom sheet that shows one evenly spaced share item for each requested type it supports, and
 * reports the user's choice through onShareSelected. onCreate inflates the layout, makes the sheet
 * full width over a transparent parent, then fills shareContainer in typeList order. Tapping an
 * item passes its type and dismisses the sheet. Cancelling with the button or back passes an empty
 * string instead.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.design.widget.BottomSheetDialog
import android.os.Bundle
import org.jetbrains.anko.backgroundColor

class ShareDialog(context: Context, private val typeList: List<String>) : BottomSheetDialog(context) {

    private lateinit var contentView: ViewGroup
    private lateinit var shareContainer: LinearLayout
    private lateinit var cancelTv: TextView
    /**
     * Only these type strings produce items; any other entry in typeList is dropped.
     */
    private val supportedTypes = listOf(
            "wechat",
            "timeline"
    )

    var onShareSelected: ((type: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = layoutInflater.inflate(R.layout.share_dialog_layout, null) as ViewGroup
        shareContainer = contentView.findViewById(R.id.shareContainer)
        cancelTv = contentView.findViewById(R.id.cancelTv)
        setContentView(contentView)
        val parentWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val parentHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(parentWidth, parentHeight)
        val parent = contentView.parent as ViewGroup
        // Makes the sheet's parent view transparent so only the inflated layout draws a
        // background.
        parent.backgroundColor = Color.TRANSPARENT
        cancelTv.setOnClickListener { cancel() }
        // Cancel reports an empty type, so the callback fires on both outcomes; the plain dismiss
        // after an item tap does not run this listener.
        setOnCancelListener {
            onShareSelected?.invoke("")
        }

        shareContainer.removeAllViews()
        // Example: a typeList of timeline, qq and wechat yields two items, with timeline first.
        val filterType = typeList.filter { it in supportedTypes }
        filterType.forEach { type ->
            val itemTV = TextView(context)
            // After the filter the else branch is never reached; it only makes the when exhaustive
            // by skipping the item.
            val (title, imgRes) = when (type) {
                "wechat" -> "微信好友" to R.drawable.icon_share_wechat
                "timeline" -> "朋友圈" to R.drawable.icon_share_wechat_moment
                else -> return@forEach
            }
            itemTV.text = title
            itemTV.gravity = Gravity.CENTER
            itemTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            itemTV.context?.resources?.let { itemTV.setTextColor(it.getColor(R.color.c2)) }
            itemTV.compoundDrawablePadding = ViewUtils.dpToPx(10f)
            itemTV.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0)
            itemTV.setOnClickListener(ShareItemClickListener(type, this))
            // Each item is centred inside a RelativeLayout that takes an equal weight-1 share of
            // the row width, so two items split the row in half.
            val rl = RelativeLayout(context)
            rl.addView(
                    itemTV,
                    RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
            )
            shareContainer.addView(
                    rl,
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        weight = 1f
                    }
            )
        }
    }

    private class ShareItemClickListener(
            private val shareType: String,
            private val shareDialog: ShareDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // When the throttle reports a rapid click, the tap is dropped and the dialog stays
            // open.
            if (ClickThrottle.isRapidClick()) {
                return
            }
            shareDialog.onShareSelected?.invoke(shareType)
            shareDialog.dismiss()
        }
    }
}
