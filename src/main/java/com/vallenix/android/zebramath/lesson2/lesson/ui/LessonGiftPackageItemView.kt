/*
 * Vertical item view that inflates its layout on a bg_001 background during setup and exposes a
 * selection image, a name text, a title container and an invoice-detail container. Callers fill
 * these views themselves. The nested ItemClickListener ties a callback to one PackageItem, so each
 * row's click hands its own item back.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.lesson2.lesson.data.PackageItem
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.R
import unnamed.viewById

class LessonGiftPackageItemView : YtkLinearLayout {

    val selectedImage by viewById<ImageView>(R.id.selected_image)
    val packageNameText by viewById<TextView>(R.id.package_name_text)
    /**
     * Empty container that callers fill with child rows; this class adds none itself.
     */
    val invoiceDetailContainer by viewById<LinearLayout>(R.id.invoice_detail_container)
    val titleContainer by viewById<LinearLayout>(R.id.title_container)

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.lesson_adapter_gift_package_item, this)
        setBackgroundResource(R.color.bg_001)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * The item is fixed at construction, so build a new listener when a row is rebound to a
     * different PackageItem.
     */
    class ItemClickListener(
        private val listener: ((packageItem: PackageItem) -> Unit)?,
        private val item: PackageItem
    ) : View.OnClickListener {
        override fun onClick(view: View?) {

            // When the listener is null, the click is ignored and nothing is thrown.
            listener?.let {
                it(item)
            }

        }

    }
}
