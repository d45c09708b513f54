package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.Purchase
import kotlinx.android.synthetic.main.lesson_view_purchase.view.*
import org.jetbrains.anko.backgroundColorResource
import unnamed.LayoutInflaterUtils

/**
 * JvmOverloads supplies the constructor variants that inflating from XML requires.
 */
class PurchaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflaterUtils.inflate(this, R.layout.lesson_view_purchase)
        // Being clickable, this view consumes taps on its empty areas so they never reach views
        // underneath.
        isClickable = true
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backgroundColorResource = R.color.bg_light_yellow
    }

    /**
     * Shows the server's purchase state: the button text, whether it can be tapped, and the note
     * beside it (hidden when there is none). A null purchase leaves an empty, disabled button.
     */
    fun renderPurchase(purchase: Purchase?) {
        buyText.text = purchase?.clickText
        buyText.isEnabled = purchase?.clickable == true
        buyText.alpha = if (buyText.isEnabled) 1f else 0.5f
        purchaseDescText.text = purchase?.clickDesc
        purchaseDescText.visibility = if (purchase?.clickDesc.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setOnBuyClick(listener: () -> Unit) {
        buyText.setOnClickListener(PurchaseViewFirstClickListener(listener))
    }

    fun setOnOnlineHelpClick(listener: () -> Unit) {
        onlineHelpText.setOnClickListener(PurchaseViewSecondClickListener(listener))
    }
}
