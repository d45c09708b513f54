/*
 * A settings-style row inflated from view_setting_item_text that shows an optional icon, a label,
 * a content value with a hint fallback, a description and an arrow. initView applies the
 * configured attributes once: label, image, arrow, divider and margins. applyTheme recolors every
 * child through themePlugin and rebinds the stored content, so a value given to bindContent
 * survives a theme switch.
 */
package com.vallenix.android.zebramath.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.vallenix.android.zebramath.R

import unnamed.InjectView
import unnamed.StringUtils

class SectionItemTextCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SectionItemCell(context, attrs, defStyle) {

    @InjectView(resId = R.id.arrow)
    private lateinit var arrowView: ImageView

    /**
     * Public so code outside the cell can show or hide the new marker; applyTheme only sets its
     * image, never its visibility.
     */
    @InjectView(resId = R.id.new_icon)
    lateinit var newIconView: ImageView

    @InjectView(resId = R.id.section_divider)
    private lateinit var sectionDivider: View

    @InjectView(resId = R.id.image)
    private lateinit var imageView: ImageView

    @InjectView(resId = R.id.label)
    private lateinit var labelView: TextView

    @InjectView(resId = R.id.label_divider)
    private lateinit var labelDivider: TextView

    @InjectView(resId = R.id.content)
    private lateinit var contentView: TextView

    @InjectView(resId = R.id.desc)
    private lateinit var descView: TextView

    /**
     * Last value passed to bindContent, kept so applyTheme can bind it again after recoloring.
     */
    protected var content: String? = null

    /**
     * Blank content falls back to contentHint in the description color, so " " with the hint "Not
     * set" shows "Not set". If the hint is blank too, the text is cleared and the previous color
     * stays.
     */
    fun bindContent(content: String?) {
        this.content = content
        if (StringUtils.isBlank(content)) {
            if (StringUtils.isNotBlank(contentHint)) {
                contentView.text = contentHint
                themePlugin.setTextColor(contentView, R.color.text_cell_des)
            } else {
                contentView.text = ""
            }
        } else {
            contentView.text = content
            themePlugin.setTextColor(contentView, R.color.text_cell_txt)
        }
    }

    fun setDescText(text: String) {
        descView.text = text
    }

    /**
     * Negative divider margins keep the layout's margin, so left 16 and right -1 change only
     * leftMargin. The divider is made INVISIBLE rather than GONE, so its space stays, and
     * descInvisible only ever hides the description, never shows it again.
     */
    override fun initView() {
        if (imageLabelId == 0) {
            imageView.visibility = View.GONE
        } else {
            themePlugin.setImageResource(imageView, imageLabelId)
        }
        labelView.text = label
        arrowView.visibility = if (enterable) View.VISIBLE else View.GONE
        this.divider = divider
        sectionDivider.visibility = if (divider) View.VISIBLE else View.INVISIBLE
        if (divider && (dividerMarginLeft >= 0 || dividerMarginRight >= 0)) {
            (sectionDivider.layoutParams as ViewGroup.MarginLayoutParams).apply {
                if (dividerMarginLeft >= 0) {
                    leftMargin = dividerMarginLeft
                }
                if (dividerMarginRight >= 0) {
                    rightMargin = dividerMarginRight
                }
            }
        }
        if (descInvisible) {
            descView.visibility = View.INVISIBLE
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        // Applies the stored content or hint again after super.applyTheme; a later call in this
        // method sets the contentView color once more.
        bindContent(content)
        themePlugin.setBackground(this, R.drawable.setting_item_bg)
        themePlugin.setTextColor(labelView, R.color.text_cell_ttl)
        themePlugin.setTextColor(labelDivider, R.color.text_cell_ttl)
        themePlugin.setImageResource(newIconView, R.drawable.new_red_circle)
        themePlugin.setImageResource(arrowView, R.drawable.setting_item_arrow)
        themePlugin.setBackgroundAlt(sectionDivider, R.color.setting_item_divider)
        themePlugin.setTextColor(contentView, R.color.text_cell_sub_ttl)
        themePlugin.setTextColor(descView, R.color.text_cell_txt)
        // The image is reloaded only when an icon id was configured; with 0, initView has already
        // hidden it.
        if (imageLabelId != 0) {
            themePlugin.setImageResource(imageView, imageLabelId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_setting_item_text
    }

    override fun getSectionDivider(): View? = sectionDivider
}
