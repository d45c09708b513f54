package unnamed

import java.io.File

/** The app's storage directories (DeviceUtils' store dir as root) and the free space there. */
object StorageUtils {
    @JvmStatic
    fun getRootDir(): File = DeviceUtils.getStoreDir()

    @JvmStatic
    fun getStorageDir(): File = getRootDir()

    @JvmStatic
    fun getCacheDir(): File = MainThread2.getAppContext().cacheDir

    @JvmStatic
    fun getAvailableBytes(): Long = getStorageDir().usableSpace
}
