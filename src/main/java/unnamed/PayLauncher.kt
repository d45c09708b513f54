package unnamed

import android.content.Context
import android.content.Intent
import com.vallenix.android.zebramath.lesson.data.Sku
import com.vallenix.android.zebramath.payment.activity.PayActivity
import com.vallenix.android.zebramath.payment.activity.PayArgs

/**
 * Opens the checkout for one SKU of a commodity; PayActivity reads the PayArgs from "mvrx:arg".
 */
object PayLauncher {
    fun launch(context: Context, commodityId: Int, commodityName: String, lessonId: Int, lessonType: Int, sku: Sku,
               keyfrom: String? = null) {
        val args = PayArgs(commodityId, commodityName, lessonId, lessonType, sku, keyfrom)
        context.startActivity(Intent(context, PayActivity::class.java).putExtra("mvrx:arg", args))
    }
}
