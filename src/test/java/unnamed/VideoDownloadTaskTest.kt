/*
 * Registers a VideoDownloadTask for one SlicedIndexFile whose save target is already on disk, and
 * counts how often the listener's onComplete runs. The test expects exactly one completion.
 */
package unnamed

import com.vallenix.android.zebramath.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

/** The offline replay's video download: its files go through the foreign video download queue. */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadTaskTest {

    @Test
    fun aRegisteredDownloadOfSavedFilesReportsItsCompletionOnce() {
        // Robolectric's StatFs reports zero blocks for a path nobody registered; registering the
        // foreign cache directory gives it nonzero free space.
        ShadowStatFs.registerStats(CacheDirectories.foreignDir(), 100000, 100000, 100000)
        val file = SlicedIndexFile(1L, "index.m3u8", emptyList(), 31, true)
        // writeText does not create missing folders, so the parent folders are made first.
        file.saveTarget.parentFile.mkdirs()
        file.saveTarget.writeText("saved")
        var completed = 0
        VideoDownloadTask(listOf(file), object : KeynoteDownloadTask.DownloadListener2 {
            override fun onComplete() { completed++ }
            override fun onProgress(bytes: Long) {}
            override fun onError() {}
        }).register()

        assertTrue("the download completes", AppDriver.runUntil(10) { completed > 0 })
        // runUntil returns at the first completion; this equality check then fails if a second
        // completion was already reported.
        assertEquals(1, completed)
    }
}
