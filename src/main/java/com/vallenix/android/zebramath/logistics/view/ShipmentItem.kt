/*
 * Epoxy model view that draws one shipment card. Each time setShipment is bound, it fills in the
 * title, express number, status, cargo lines and recipient fields. The collapse button shows or
 * hides the detail section, and its label and arrow follow that section's visibility.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.logistics.data.Shipment
import kotlinx.android.synthetic.main.logistics_view_shipment.view.*
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ShipmentItem @JvmOverloads constructor(
        context: Context
) : ConstraintLayout(context) {

    init {
        inflate(R.layout.logistics_view_shipment)
        backgroundColorResource = R.color.bg_001
        collapseTv.setOnClickListener {
            // Both lines read isShown before the visibility changes. So a hidden detail first gets
            // the collapse label and up arrow, then becomes visible. isShown is also false while
            // any ancestor is hidden.
            updateCollapseButton(!detailView.isShown)
            detailView.visibility = if (detailView.isShown) View.GONE else View.VISIBLE
        }
    }

    @ModelProp
    fun setShipment(shipment: Shipment) {
        titleTv.text = shipment.title

        // 运单号
        numberTv.text = if (shipment.expressNo.isNullOrEmpty()) "暂无" else shipment.expressNo
        val expressNoColorId = if (shipment.expressNo.isNullOrEmpty()) R.color.text_003 else R.color.text_021
        numberTv.context?.resources?.let { numberTv.setTextColor(it.getColor(expressNoColorId)) }
        // A new listener is attached on every bind, so a click always searches the shipment that
        // is currently bound.
        numberTv.setOnClickListener(ExpressSearchClickListener(shipment))

        // 状态
        statusTv.text = shipment.statusDesc

        val cargoes = shipment.cargoes
        if (cargoes == null || cargoes.isEmpty()) {
            // The text is cleared on purpose so that a reused view does not keep the previous
            // shipment's cargo text.
            descTv.text = ""
        } else {

            val sb = StringBuilder()
            // The cargoes (2, Pen) and (1, Book) give "2 X Pen\n1 X Book", with no newline after
            // the last entry.
            cargoes.forEachIndexed { index, cargo ->
                sb.append("${cargo.quantity} X ${cargo.name}")
                if (index != cargoes.lastIndex) {
                    sb.append("\n")
                }
            }
            descTv.text = sb.toString()
        }

        nameTv.text = shipment.name
        phoneTv.text = shipment.phone
        // Null parts become empty strings, and the pieces are joined with no separators.
        addressTv.text = StringBuilder()
                .append(shipment.province ?: "")
                .append(shipment.city ?: "")
                .append(shipment.county ?: "")
                .append(shipment.address ?: "")
                .toString()
    }

    private fun updateCollapseButton(collapse: Boolean) {
        // 收起展开按钮
        collapseTv.text = if (collapse) "收起" else "展开"
        val collapseArrow = if (collapse) R.drawable.logistics_shipment_detail_arrow_up else R.drawable.logistics_shipment_detail_arrow_down
        collapseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, collapseArrow, 0)
    }

}
