/*
 * Resolves where video slice and index files live on disk and builds their download descriptors
 * from a VideoInfo. Streamed slices go under the foreign directory in episodeId/videoId, and
 * offline files go under the replay directory in episodeId/video. The path getters create those
 * folders the first time they are used. Deletions run on a background thread, and the create
 * functions only build objects.
 */
package unnamed

import android.os.StatFs
import com.vallenix.tutor.live.module.foreignvideo.data.VideoInfo
import java.io.File
import java.util.concurrent.Executors

object SliceFiles {

    /**
     * A single worker thread means queued cleanups run in submission order and never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // Deletes cached entries that were last modified more than a day ago
    private object ExpiredFileCleaner : Runnable {
        override fun run() {
            try {
                val files = CacheDirectories.foreignDir().listFiles()
                val current = TimeUtils.now()
                files?.onEach {
                    val lastModified = it.lastModified()
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. Entries whose lastModified is
                    // 0 (time unknown) are kept.
                    if (lastModified > 0 && current - lastModified > 24 * 60 * 60 * 1000) {
                        deleteFile(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deleteFile(f: File) {
        deleteRecursively(f)
    }

    /**
     * Keeps only the subdirectory named after `unless` inside the episode folder and removes every
     * other entry, including a plain file with that name. For episode 7 and unless 42,
     * foreign/7/42 survives and foreign/7/41 is deleted.
     */
    fun deleteStaleFiles(episodeId: Int, unless: Long) {
        executor.execute {
            try {
                val episodeDir = File(CacheDirectories.foreignDir(), episodeId.toString())
                if (episodeDir.exists()) {
                    episodeDir.listFiles()?.onEach {
                        val name = it.name
                        if (name != unless.toString() || it.isFile) {
                            deleteFile(it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun cleanExpiredFiles() {
        executor.execute(ExpiredFileCleaner)
    }

    /**
     * Children are deleted before their folder, because File.delete fails on a non-empty
     * directory. The result of delete is ignored.
     */
    private fun deleteRecursively(f: File) {
        if (f.isDirectory) {
            f.listFiles()?.onEach {
                deleteRecursively(it)
            }
        }
        f.delete()
    }

    /**
     * Calling this creates the folder even if the file is never written.
     */
    fun getSliceFile(episodeId: Int, videoId: Long, fileName: String): File {
        val dir = CacheDirectories.foreignDir()
        val videoIdDir = File(dir, "$episodeId/$videoId")
        if (!videoIdDir.exists()) {
            videoIdDir.mkdirs()
        }
        return File(videoIdDir, fileName)
    }

    private fun getVideoDir(episodeId: Int): File {
        val dir = File(CacheDirectories.replayDir(), "$episodeId/video")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun getVideoFile(episodeId: Int, fileName: String) = File(getVideoDir(episodeId), fileName)

    @JvmStatic
    fun getVideoInfoFile(episodeId: Int) = File(getVideoDir(episodeId), "videoInfo")

    fun createIndexFile(info: VideoInfo, episodeId: Int, isOffline: Boolean) = SlicedIndexFile(
        info.id,
        info.indexFileName ?: "",
        info.urlPrefixes ?: emptyList(),
        episodeId,
        isOffline)

    fun createSlices(info: VideoInfo, episodeId: Int, isOffline: Boolean): List<VideoSlice> {
        val result = arrayListOf<VideoSlice>()
        info.slices?.run {
            for ((i, s) in withIndex()) {
                result += VideoSlice(i, info.id, s.fileName ?: "", info.urlPrefixes ?: emptyList(), episodeId, isOffline, s.sizeInByte, s.durationInMS)
            }
        }
        return result
    }

    @JvmStatic
    fun createIndexFiles(info: VideoInfo?, episodeId: Int): List<SlicedIndexFile> {
        if (info != null) {
            val result = arrayListOf<SlicedIndexFile>()
            result += createIndexFile(info, episodeId, true)
            info.slices?.run {
                for (slice in this) {
                    result += SlicedIndexFile(info.id, slice.fileName ?: "", info.urlPrefixes ?: emptyList(), episodeId, true)
                }
            }
        return result
        }
        return arrayListOf()
    }

    // True when less than 100 MB are free in the foreign video directory
    fun hasLowStorage(): Boolean {
        val stat = StatFs(CacheDirectories.foreignDir().absolutePath)
        // Converting to Long before multiplying keeps block count times block size from
        // overflowing Int. The threshold is 104,857,600 bytes.
        return stat.availableBlocks.toLong() * stat.blockSize < 100L * 1024 * 1024
    }

    // Falls back to accumulating the character values as digits when the string is not a plain long
    fun parseLong(num: String): Long {
        // "42" parses to 42 directly. "1x" fails to parse, so the loop gives 1, then 1 * 10 + ('x'
        // - '0') = 82. An empty string yields 0.
        var result = num.toLongOrNull() ?: 0L
        if (result == 0L) {
            for (c in num.toCharArray()) {
                result = result * 10 + (c - '0')
            }
        }
        return result
    }
}
