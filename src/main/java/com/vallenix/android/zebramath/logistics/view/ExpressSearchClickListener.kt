/*
 * Clicking does nothing for a null or empty express number. Otherwise it passes a Baidu search URL
 * for that number to CallbackHolder.logHandler.
 */
package com.vallenix.android.zebramath.logistics.view

import android.view.View
import com.vallenix.android.zebramath.logistics.data.Shipment
import unnamed.CallbackHolder

internal class ExpressSearchClickListener(private val shipment: Shipment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val expressNo = shipment.expressNo
        if (!expressNo.isNullOrEmpty()) {
            // 调转百度搜索
            CallbackHolder.logHandler.invoke("https://www.baidu.com/s?wd=${shipment.expressNo}")
        }
    }

}
