/*
 * Serves as an abstract base for row views. setupViews inflates the subclass layout, injects
 * views, copies the SectionItemCell XML attributes into protected fields and only then calls
 * initView, so subclasses can build their row from those values. Subclasses supply the layout and
 * initView and may return a divider view that setDividerMargin adjusts.
 */
package com.vallenix.android.zebramath.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.R2
import unnamed.ViewInjector

abstract class SectionItemCell : YtkLinearLayout {
    protected var imageLabelId: Int = 0
    protected var label: String? = null
    protected var contentHint: String? = null
    protected var enterable = false
    protected var divider = false
    protected var dividerMarginLeft: Int = 0
    protected var dividerMarginRight: Int = 0
    protected var descInvisible = false

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(getLayoutId(), this, true)
        ViewInjector.inject(this, this)

        gravity = Gravity.CENTER_VERTICAL
        val typedArray = context?.obtainStyledAttributes(attrs, R2.styleable.SectionItemCell, 0, 0)
        typedArray?.let {
            imageLabelId = it.getResourceId(R2.styleable.SectionItemCell_asiLabelResId, 0)
            label = it.getString(R2.styleable.SectionItemCell_asiLabel)
            contentHint = it.getString(R2.styleable.SectionItemCell_asiContentHint)
            enterable = it.getBoolean(R2.styleable.SectionItemCell_asiEnterable, false)
            // The divider is on unless the XML turns it off, and descInvisible is read only then;
            // otherwise it stays false.
            divider = it.getBoolean(R2.styleable.SectionItemCell_asiDivider, true)
            if (divider) {
                descInvisible = it.getBoolean(R2.styleable.SectionItemCell_asiDescInvisible, false)
            }
            // -1 is kept when the margin attribute is absent.
            dividerMarginLeft = it.getDimensionPixelSize(R2.styleable.SectionItemCell_asiDividerMarginLeft, -1)
            dividerMarginRight = it.getDimensionPixelSize(R2.styleable.SectionItemCell_asiDividerMarginRight, -1)
            it.recycle()
        }
        initView()
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()

    /**
     * Takes dimension resource ids, not pixels, and does nothing when no divider view exists or
     * divider is off.
     */
    fun setDividerMargin(leftResId: Int, rightResId: Int) {
        getSectionDivider()?.let {
            if (!divider) {
                return
            }
            // Assumes the divider's parent gives it margin-capable layout params; any other type
            // fails this cast.
            val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.leftMargin = resources.getDimensionPixelSize(leftResId)
            marginLayoutParams.rightMargin = resources.getDimensionPixelSize(rightResId)
        }

    }

    /**
     * Returns null by default, so setDividerMargin is a no-op unless a subclass overrides this.
     */
    open fun getSectionDivider(): View? = null
}
