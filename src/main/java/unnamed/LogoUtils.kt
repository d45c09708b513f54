package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

/** The image shared when a page has none of its own: the app's icon. */
object LogoUtils {
    @JvmStatic
    fun getShareLogoImage(): Bitmap {
        val context = MainThread2.getAppContext()
        val icon = context.packageManager.getApplicationIcon(context.applicationInfo)
        if (icon is BitmapDrawable && icon.bitmap != null) {
            return icon.bitmap
        }
        val size = 144
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, size, size)
        icon.draw(Canvas(bitmap))
        return bitmap
    }
}
