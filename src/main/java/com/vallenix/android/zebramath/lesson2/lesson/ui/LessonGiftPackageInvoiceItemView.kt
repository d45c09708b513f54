/*
 * Horizontal row that inflates its layout during setup and exposes image, name and quantity views
 * for callers to fill. The view holds no data of its own and has no binding method.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zensazo.android.common.asyncimage.AsyncImageView
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.R
import unnamed.viewById

class LessonGiftPackageInvoiceItemView : YtkLinearLayout {

    /**
     * These ids belong to the layout inflated in setupViews, so they are only meaningful after
     * setup has run.
     */
    val invoiceImage by viewById<AsyncImageView>(R.id.image_view)
    val invoiceName by viewById<TextView>(R.id.invocie_name_text)
    val invoiceQuantity by viewById<TextView>(R.id.invoice_quantity_text)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        // Passing this as root attaches the inflated children directly to this layout, so the
        // orientation and centering set next apply to them.
        inflater?.inflate(R.layout.lesson_gift_package_invoice_item_view, this)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
}
