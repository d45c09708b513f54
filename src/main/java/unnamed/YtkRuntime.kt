package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vallenix.android.zebramath.ZebraMathApplicationLike

/**
 * The running application's context and its main thread.
 */
object YtkRuntime {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getAppContext(): Context = ZebraMathApplicationLike.app

    @JvmStatic
    fun postToMain(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun postToMainDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
