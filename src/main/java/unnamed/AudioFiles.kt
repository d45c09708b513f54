/*
 * Locates the audio folder, computed lazily once, and makes new .aac file names.
 */
package unnamed

import java.io.File

object AudioFiles {

    val audioDirFile: File by lazy {
        File(DeviceUtils.getStoreDir(), "audio")
    }

    fun getAacFileName() = FileNameGenerator.generate() + ".aac"

}
