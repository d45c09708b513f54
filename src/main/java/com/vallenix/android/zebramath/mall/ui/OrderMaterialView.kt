/*
 * A vertical card that shows a shipment's name and its cargo lines. setupViews inflates
 * mall_view_material_info into this layout, and bindShipmentDetail later fills the two bound
 * TextViews from a ShipmentDetailInfo.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.vallenix.android.zebramath.logistics.data.ShipmentDetailInfo
import com.zensazo.android.common.layout.YtkLinearLayout

import unnamed.R
import unnamed.bindView

class OrderMaterialView @JvmOverloads constructor(context: Context?,
                                                  attrs: AttributeSet? = null,
                                                  defStyle: Int = 0)
    : YtkLinearLayout(context, attrs, defStyle) {

    private val bookTitleText: TextView by bindView<TextView>(R.id.book_title)
    private val bookContentText: TextView by bindView<TextView>(R.id.book_content)

    private var shipmentId: Int = 0

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_001)
    }


    /**
     * Inflating with this as root appends the layout's children here, so the bindView lookups
     * resolve only after this runs.
     */
    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.mall_view_material_info, this)
    }

    fun bindShipmentDetail(shipmentDetailInfo: ShipmentDetailInfo) {
        shipmentId = shipmentDetailInfo.shipmentId
        bookTitleText.text = shipmentDetailInfo.name
        // Adds one "quantity * name" line per cargo. For example, cargoes (2, Workbook) and (1,
        // Ruler) give "2 * Workbook\n1 * Ruler\n", so the text ends with a newline. Null or empty
        // cargoes leave the text blank.
        var cargoText = ""
        shipmentDetailInfo.cargoes?.forEach { cargo ->
            cargoText += "${cargo.quantity} * ${cargo.name}\n"
        }
        bookContentText.text = cargoText
    }
}
