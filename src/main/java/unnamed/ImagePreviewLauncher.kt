package unnamed

import android.content.Context
import android.content.Intent
import com.vallenix.android.zebramath.payment.activity.MaterialArgs
import com.vallenix.android.zebramath.payment.activity.MaterialDetailActivity

/**
 * Shows one course-material image full screen (MaterialDetailActivity, MaterialArgs in "mvrx:arg").
 */
object ImagePreviewLauncher {
    fun start(context: Context, imageUrl: String) {
        context.startActivity(Intent(context, MaterialDetailActivity::class.java).putExtra("mvrx:arg", MaterialArgs(imageUrl)))
    }
}
