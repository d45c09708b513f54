/*
 * Opens MaterialDetailActivity with the image url wrapped in MaterialArgs.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.payment.activity.MaterialArgs
import com.vallenix.android.zebramath.payment.activity.MaterialDetailActivity
import org.jetbrains.anko.startActivity

object ContextStringActions {
    /**
     * Shows a course material's image full screen.
     */
    fun handle(context: Context, imageUrl: String?) {
        // The args travel under the "mvrx:arg" extra key, and a null url is passed through
        // unchanged.
        context.startActivity<MaterialDetailActivity>("mvrx:arg" to MaterialArgs(imageUrl))
    }
}
