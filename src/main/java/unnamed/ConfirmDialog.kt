/*
 * Builds a translucent confirm dialog that cannot be cancelled, from an inflated layout, hiding
 * every optional part at construction so only what callers set becomes visible. Callers chain
 * setDescription and setPositiveButton, and bind the public negativeButton through bindButton,
 * then call show. show runs prepareDialog, which checks that some text part and some button are
 * visible. It then styles the description by whether a title shows and picks button backgrounds by
 * how many buttons show. The views' visibility is the state that setters write and prepareDialog
 * reads, so every setter must run before show.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.Layout
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bramenia.android.common.util.StatusBarUtils

/**
 * 确认对话框, 包含标题、描述以及主、次action按钮
 */
class ConfirmDialog {
    /**
     * Exposed so callers can reach the underlying Dialog, for example to dismiss it or add
     * listeners beyond the buttons.
     */
    val dialog: Dialog
    private val rootView: View
    /**
     * The views come from findViewById with a safe cast, so a layout lacking an id leaves that
     * field null. Every use is a safe call, so a missing part is skipped rather than crashing.
     */
    private val titleView: TextView?
    private val titleDividerView: View?
    private val contentContainer: ViewGroup?
    private val descriptionView: TextView?
    private val positiveButton: TextView?
    val negativeButton: TextView?
    private val buttonDividerView: View?
    private var contentViewSet = false
    /**
     * Set by setDescription even when the text is blank; prepareDialog throws if both this and
     * contentViewSet are true.
     */
    private var descriptionSet = false

    private constructor(context: Context, customDialogResId: Int) {
        // The translucent no-title theme leaves all framing and background to the inflated layout.
        dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        rootView = LayoutInflater.from(context).inflate(customDialogResId, null)
        dialog.setContentView(rootView)
        titleView = rootView.findViewById<View>(R.id.confirm_dialog_title) as? TextView
        titleDividerView = rootView.findViewById<View>(R.id.confirm_dialog_title_desc_divider)
        contentContainer = rootView.findViewById<View>(R.id.content_container) as? ViewGroup
        descriptionView = rootView.findViewById<View>(R.id.confirm_dialog_description) as? TextView
        positiveButton = rootView.findViewById<View>(R.id.confirm_button_positive) as? TextView
        negativeButton = rootView.findViewById<View>(R.id.confirm_button_negative) as? TextView
        buttonDividerView = rootView.findViewById<View>(R.id.confirm_button_divider_middle)
        // Every part starts hidden, so a part only shows once its setter gives it non-blank text.
        titleView?.visibility = View.GONE
        titleDividerView?.visibility = View.GONE
        contentContainer?.visibility = View.GONE
        descriptionView?.visibility = View.GONE
        positiveButton?.visibility = View.GONE
        negativeButton?.visibility = View.GONE
        buttonDividerView?.visibility = View.GONE
        // The no-op listener plus setCancelable(false) means the back key and outside taps neither
        // close the dialog nor trigger anything.
        val cancelListener = DialogInterface.OnCancelListener { }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(cancelListener)
        // In the Android framework this call also marks the root clickable, so taps on empty
        // dialog areas are consumed without any action.
        rootView.setOnClickListener(null)
    }

    /**
     * The only public entry point, which always uses the standard confirm layout.
     */
    constructor(context: Context) : this(context, R.layout.tutor_view_common_confirm_dialog) {}

    /**
     * 设置描述文案, 文案空白时隐藏描述
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setDescription(text: CharSequence?): ConfirmDialog {
        // If the layout has no description view nothing changes here, but descriptionSet still
        // becomes true below.
        descriptionView?.let {
            // Null, empty and whitespace-only text all hide both the description and its
            // container; for example "  " hides them.
            if (text.isNullOrBlank()) {
                it.setVisibility(View.GONE)
                contentContainer?.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                contentContainer?.visibility = View.VISIBLE
                it.text = text
                it.gravity = Gravity.CENTER
                // The break strategy needs API 23, so older devices skip it and keep the default
                // line breaking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    it.breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
                }
            }
        }
        // Recorded regardless of the text, so even a blank description counts for the conflict
        // check in prepareDialog.
        descriptionSet = true
        return this
    }

    /**
     * 给positiveButton设置文案
     */
    fun setPositiveButton(text: CharSequence?, listener: ((dialog: DialogInterface) -> Unit)?): ConfirmDialog {
        // The dialog itself is passed through to the listener; giving DismissDialog1 as the
        // listener closes it on tap.
        bindButton(positiveButton, text, listener, dialog)
        return this
    }

    /**
     * 给按钮设置文案
     * 文案非空白 -> 设置文案并显示
     * 文案空白 -> 隐藏
     */
    fun bindButton(view: TextView?, text: CharSequence?, listener: ((dialog: DialogInterface) -> Unit)?, dialog: DialogInterface) {
        // Public, so it is also how the public negativeButton gets its text and listener; a null
        // view makes this a no-op.
        view?.apply {
            if (text.isNullOrBlank()) {
                this.visibility = View.GONE
                // Clearing the listener keeps a hidden button from keeping a stale action.
                this.setOnClickListener(null)
            } else {
                this.visibility = View.VISIBLE
                // Resets any fake-bold state a previous binding or style might have left on the
                // paint.
                this.setFakeBold(false)
                this.text = text
                // A click only calls the listener and does not dismiss by itself; with a null
                // listener the tap does nothing.
                setOnClickListener {
                    listener?.invoke(dialog)
                }
            }
        }
    }

    private fun prepareDialog(): Dialog {
        // The check is on visibility, not text, and a null view counts as not visible, so at least
        // one of title, description or container must be shown.
        if ((titleView?.visibility != View.VISIBLE) && (descriptionView?.visibility != View.VISIBLE) && (contentContainer?.visibility != View.VISIBLE)) {
            throw IllegalStateException("Title and description are both empty, or titleView and descriptionView are not found.")
        }
        // At least one button must be visible, or the dialog would offer no way out since it
        // cannot be cancelled.
        if ((positiveButton?.visibility != View.VISIBLE) && (negativeButton?.visibility != View.VISIBLE)) {
            throw IllegalStateException("Positive and negative hints are both empty, or positiveButton and negativeButton are not found.")
        }

        // The two content modes share the container, so setting both is rejected rather than
        // letting one hide the other.
        if ((contentViewSet && this.descriptionSet)) {
            throw IllegalStateException("Contentview and description are both set to show, one of them will be covered.")
        }
        // 有标题时描述使用较小的字号和行距, 否则使用较大的
        if (descriptionView?.visibility == View.VISIBLE) {
            descriptionView?.apply {
                // The divider between title and description only shows when both are visible; with
                // a title the description gets 13sp and C002 with 5dp spacing, otherwise 15sp and
                // C001 with 8dp.
                if (titleView?.visibility == View.VISIBLE) {
                    titleDividerView?.visibility = View.VISIBLE
                    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    this.setTextColor(ResourceUtils.getColor(R.color.tutor_color_std_C002))
                    this.setLineSpacing(DimenUtils.dp2px(5f).toFloat(), 1f)
                } else {
                    titleDividerView?.visibility = View.GONE
                    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    this.setTextColor(ResourceUtils.getColor(R.color.tutor_color_std_C001))
                    this.setLineSpacing(DimenUtils.dp2px(8f).toFloat(), 1f)
                }
            }
        } else {
            titleDividerView?.visibility = View.GONE
        }
        // With two buttons, positive gets the left background and negative the right, with the
        // middle divider shown; a lone button gets the single-button background.
        if (positiveButton?.visibility == View.VISIBLE) {
            if (negativeButton?.visibility == View.VISIBLE) {
                positiveButton?.setBackgroundResource(R.drawable.tutor_selector_dialog_common_button_left)
                negativeButton?.setBackgroundResource(R.drawable.tutor_selector_dialog_common_button_right)
                buttonDividerView?.visibility = View.VISIBLE
            } else {
                positiveButton?.setBackgroundResource(R.drawable.tutor_selector_dialog_single_button)
                buttonDividerView?.visibility = View.GONE
            }
        } else {
            // This branch only runs with the negative button alone, since the check above
            // guarantees at least one button is visible.
            negativeButton?.setBackgroundResource(R.drawable.tutor_selector_dialog_single_button)
            buttonDividerView?.visibility = View.GONE
        }
        StatusBarUtils.a(dialog.window)
        return dialog
    }

    fun show() {
        // Validation and styling rerun on every call, so changes made between shows take effect.
        prepareDialog().show()
    }
}
