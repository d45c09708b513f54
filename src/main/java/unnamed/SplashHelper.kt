package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.vallenix.android.zebramath.splash.api.SplashApi
import com.vallenix.android.zebramath.splash.data.Splash
import com.vallenix.android.zebramath.storage.CommonPrefStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL
import java.util.Locale

/**
 * The ad splash of a cold start: the last splash the server gave and its image, kept in
 * CommonPrefStore and the files dir. A process shows the cached one at most once; disabling it
 * fetches the next one for the following cold start.
 */
object SplashHelper {
    private const val KEY_SPLASH = "splash.cached"
    private var enabled = true
    private var bitmap: Bitmap? = null

    fun isEnabled() = enabled

    fun getCachedSplash(): Splash? = CommonPrefStore[KEY_SPLASH]?.let { JsonUtils2.fromJson(it, Splash::class.java) }

    fun getSplashBitmap(): Bitmap? {
        if (bitmap == null && imageFile().exists()) {
            bitmap = BitmapFactory.decodeFile(imageFile().path)
        }
        return bitmap
    }

    fun disableSplash() {
        if (!enabled) return
        enabled = false
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val metrics = appContext.resources.displayMetrics
                val splash = SplashApi.service.getSplash(String.format(Locale.US, "%.2f", metrics.heightPixels.toFloat() / metrics.widthPixels))
                val imageUrl = splash?.imageUrl
                if (splash == null || imageUrl == null) {
                    CommonPrefStore[KEY_SPLASH] = null
                    return@launch
                }
                URL(imageUrl).openStream().use { input -> imageFile().outputStream().use { input.copyTo(it) } }
                CommonPrefStore[KEY_SPLASH] = splash
            } catch (e: Exception) {
                Logger3.error(this@SplashHelper, "splash fetch failed", e)
            }
        }
    }

    private fun imageFile() = File(appContext.filesDir, "splash.img")
}
