/*
 * Builds a dialog from a custom layout inflated once, whose optional parts (title, description,
 * content container, two buttons, two dividers) are looked up by id and start hidden. Chained
 * setters show and fill parts and return the same builder. build() then checks that some text and
 * some button are showing, restyles the description by whether a title shows, and picks button
 * backgrounds by which buttons show. Views missing from the layout stay null and every step skips
 * them. The dialog exists from construction, so button listeners bind to it before build() runs.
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

class ConfirmDialogBuilder(context: Context, customLayoutId: Int, style: Int = R.style.live_alert_dialog) {
    private var contentViewSet = false
    private var descriptionSet = false

    /**
     * Inflated with a null parent, so the dialog's content view becomes the root; the root's own
     * layout_ attributes are not applied against a parent here.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(customLayoutId, null)
    /**
     * Becomes null if the id is missing or the view is not a TextView; every later use goes
     * through a null check.
     */
    private val titleView: TextView? = contentView.findViewById<View>(R.id.confirm_dialog_title) as? TextView
    private val titleDivider: View? = contentView.findViewById(R.id.confirm_dialog_title_desc_divider)
    private val contentContainer: ViewGroup? = contentView.findViewById<View>(R.id.content_container) as? ViewGroup
    private var descriptionView: TextView? = contentView.findViewById<View>(R.id.confirm_dialog_description) as? TextView
    /**
     * Public field so callers can reach the positive button directly.
     */
    @JvmField
    val positiveButton: TextView? = contentView.findViewById<View>(R.id.confirm_button_positive) as? TextView
    private val negativeButton: TextView? = contentView.findViewById<View>(R.id.confirm_button_negative) as? TextView
    private val buttonDivider: View? = contentView.findViewById(R.id.confirm_button_divider_middle)
    @JvmField
    val dialog: Dialog = Dialog(context, style)

    /**
     * Everything starts GONE because visibility is the only record of what was set: validate and
     * the layout passes read it back. Starting the dialog as not cancelable means callers must opt
     * in through cancelable/setCancelable.
     */
    init {
        dialog.setContentView(contentView)
        titleView?.visibility = View.GONE
        titleDivider?.visibility = View.GONE
        contentContainer?.visibility = View.GONE
        descriptionView?.visibility = View.GONE
        positiveButton?.visibility = View.GONE
        negativeButton?.visibility = View.GONE
        buttonDivider?.visibility = View.GONE
        applyCancelable(false)
    }

    /**
     * Validation runs first, so an incomplete setup throws before any view is restyled. Each call
     * returns the same Dialog instance.
     */
    fun build(): Dialog{
        validate()
        updateDescriptionLayout()
        updateButtonBackgrounds()
        return dialog
    }

    fun show() = build().show()

    private fun validate() {

        // Passes when the title or description is visible, or the content container is visible.
        // Otherwise it throws. A null view counts as not visible.
        when {
            titleView?.visibility == View.VISIBLE || descriptionView?.visibility == View.VISIBLE -> null
            contentContainer != null && contentContainer.visibility == View.VISIBLE -> null
            else -> throw IllegalStateException("Title and description are both empty, or titleView and descriptionView are not found.")
        }

        // Throws only when neither button is visible; either one alone is enough.
        if (positiveButton == null || positiveButton.visibility != View.VISIBLE){
            if (negativeButton == null || negativeButton.visibility != View.VISIBLE){
                throw IllegalStateException("Positive and negative hints are both empty, or positiveButton and negativeButton are not found.")
            }
        }

        if (contentViewSet && descriptionSet){
            throw IllegalStateException("Contentview and description are both set to show, one of them will be covered.")
        }
    }

    private fun updateDescriptionLayout(){
        // Local copy of the var property so the null check smart-casts.
        val descriptionView = descriptionView
        if (descriptionView == null || descriptionView.visibility !=View.VISIBLE){
            titleDivider?.visibility = View.GONE
            return
        }

        // With a title the description is secondary: 13dip text, color C002, 5dp extra line
        // spacing, with the divider shown. Without a title it is the main text: 15dip, color C001,
        // 8dp spacing.
        if (titleView != null && titleView.visibility == View.VISIBLE){
            titleDivider?.visibility = View.VISIBLE
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            descriptionView.setTextColor(StringResources.getColor(R.color.tutor_color_std_C002))
            descriptionView.setLineSpacing(DimenUtils.dpToPx(5f).toFloat(), 1f)
        } else {
            titleDivider?.visibility = View.GONE
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            descriptionView.setTextColor(StringResources.getColor(R.color.tutor_color_std_C001))
            descriptionView.setLineSpacing(DimenUtils.dpToPx(8f).toFloat(), 1f)
        }
    }

    private fun updateButtonBackgrounds(){
        // Both visible: positive takes the right-side background, negative the left, and the
        // middle divider shows. Only positive visible: positive takes the single-button
        // background.
        if (positiveButton != null && positiveButton.visibility == View.VISIBLE){
            if (negativeButton != null && negativeButton.visibility == View.VISIBLE){
                positiveButton.setBackgroundResource(R.drawable.live_selector_common_dialog_btn_right)
                negativeButton.setBackgroundResource(R.drawable.live_selector_common_dialog_btn_left)
                buttonDivider?.visibility = View.VISIBLE
            } else {
                positiveButton.setBackgroundResource(R.drawable.live_selector_common_dialog_btn)
                buttonDivider?.visibility = View.GONE
            }
        } else {
            // validate has already ensured that one button shows, so here the negative button is
            // the only one.
            negativeButton?.setBackgroundResource(R.drawable.live_selector_common_dialog_btn)
            buttonDivider?.visibility = View.GONE
        }
    }

    /**
     * A null or blank title hides the title view; otherwise the text is set and centered.
     */
    private fun applyTitle(title: CharSequence?) : ConfirmDialogBuilder {
        titleView?.run {
            if (title.isNullOrBlank()) {
               visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = title
                gravity = Gravity.CENTER
            }
        }
        return this
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun applyDescription(description: CharSequence?) : ConfirmDialogBuilder {
        // A blank description also hides the content container, which can make validate throw if
        // no title is set.
        descriptionView?.run {
            if (description.isNullOrBlank()) {
                visibility = View.GONE
                contentContainer?.visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                contentContainer?.visibility = View.VISIBLE
                text = description
                gravity = Gravity.CENTER
                // The runtime check is still needed because @TargetApi only silences lint. Older
                // versions keep the default break strategy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
                }
            }
        }
        // This is set on every call, even for a blank description.
        descriptionSet = true
        return this
    }

    /**
     * A blank title hides the button and clears its click listener. A click only runs the listener
     * with dialogInterface as receiver and does not dismiss by itself.
     */
    fun bindButton(view: TextView?, title: CharSequence?, listener: (DialogInterface.() -> Unit)?, dialogInterface: DialogInterface, bold: Boolean) {
        view?.run {
            if (title.isNullOrBlank()){
                visibility = View.GONE
                setOnClickListener(null)
            } else {
                visibility = View.VISIBLE
                setFakeBold(bold)
                setText(title)
                // The listener receives the builder's dialog as its receiver. Binding again
                // replaces the earlier listener.
                setOnClickListener {
                    listener?.invoke(dialogInterface)
                }
            }
        }
    }

    private fun applyPositiveDefault(listener: (DialogInterface.() -> Unit)?, title: CharSequence?): ConfirmDialogBuilder{
        bindButton(positiveButton, title, listener, dialog, false)
        return this
    }

    /**
     * Default negative label when no title is passed.
     */
    private fun applyNegativeDefault(listener: (DialogInterface.() -> Unit)?, title: CharSequence? = "取消"): ConfirmDialogBuilder{
        bindButton(negativeButton, title, listener, dialog, false)
        return this
    }

    /**
     * Cancelable governs both the back key and touches outside the dialog. Every call replaces any
     * cancel listener with an empty one.
     */
    private fun applyCancelable(isCancelable: Boolean): ConfirmDialogBuilder {
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.setOnCancelListener {}
        if (!isCancelable){
            contentView.setOnClickListener(null)
        } else {
            // A tap on the root content view dismisses the dialog. Child views with their own
            // click listeners consume their own taps.
            contentView.setOnClickListener {
                if (isCancelable) dialog.dismiss()
            }
        }
        return this
    }

    /**
     * Attend to Kotlin Style as this [title] could also be null.
     */
    fun title(title: CharSequence?) = applyTitle(title)

    @TargetApi(Build.VERSION_CODES.M)
    fun description(description: CharSequence?) = applyDescription(description)

    /**
     * Negative button with the default label and no bold.
     */
    fun negative(listener: (DialogInterface.() -> Unit)?) = applyNegativeDefault(listener)

    /**
     * Positive button that is never bold.
     */
    fun positiveText(listener: (DialogInterface.() -> Unit)?, title: CharSequence?) = applyPositiveDefault(listener, title)

    /**
     * Like positiveText, but lets the caller bold the label.
     */
    fun positive(listener: (DialogInterface.() -> Unit)?, title: CharSequence?, bold: Boolean): ConfirmDialogBuilder {
        bindButton(positiveButton, title, listener, dialog, bold)
        return this
    }

    fun negativeText(listener: (DialogInterface.() -> Unit)?, title: CharSequence?) = applyNegativeDefault(listener, title)

    fun cancelable(isCancelable: Boolean) = applyCancelable(isCancelable)

    // The builder's names in the Java callers.
    fun setTitle(title: CharSequence?) = applyTitle(title)

    fun setMessage(message: CharSequence?) = applyDescription(message)

    fun setDescription(description: CharSequence?) = applyDescription(description)

    fun setCancelable(isCancelable: Boolean) = applyCancelable(isCancelable)

    @JvmOverloads
    fun setPositiveButton(listener: (DialogInterface.() -> Unit)?, title: CharSequence? = "确定", bold: Boolean = false) =
            positive(listener, title, bold)

    @JvmOverloads
    fun setNegativeButton(listener: (DialogInterface.() -> Unit)?, title: CharSequence? = "取消") = applyNegativeDefault(listener, title)

    /**
     * Alias of build(), so it validates and can throw IllegalStateException.
     */
    fun create(): Dialog = build()
}
