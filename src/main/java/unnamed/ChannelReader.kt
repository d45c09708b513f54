package unnamed

import android.content.Context
import android.content.pm.PackageManager

object ChannelReader {
    /** The distribution channel named by the manifest's "CHANNEL" meta-data, or null if none. */
    @JvmStatic
    fun readChannel(context: Context): String? = try {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get("CHANNEL")?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
