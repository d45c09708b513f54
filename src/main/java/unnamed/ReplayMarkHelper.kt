/*
 * Loads, fetches and stores replay marks for offline use. Reads prefer the user mark file and fall
 * back to the replay mark file. Downloads fetch the full mark list from MarkApi and write it to
 * the user mark file; they then either fetch one mark's image or delete the images of the given
 * ids. The async entry points queue work on one single-thread executor, so downloads run one at a
 * time in the order they were submitted.
 */
package unnamed

import android.support.annotation.WorkerThread
import com.vallenix.tutor.live.data.mark.ReplayMarkInfo
import com.vallenix.tutor.live.helper.OssImageHelper
import com.vallenix.tutor.live.network.api.MarkApi
import com.vallenix.tutor.live.network.api.OSSApi
import com.vallenix.tutor.live.replay.ReplayOfflineDownloadTask
import com.google.gson.reflect.TypeToken
import com.vallenix.engine.common.helper.GsonHelper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 回放标注下载保存工具类
 */
object ReplayMarkHelper {
    /**
     * The thread is created lazily on the first async call; having a single thread keeps file
     * writes from overlapping.
     */
    private val replayMarkOfflineTaskExecutor: Executor by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * 加载回放标注数据
     * 优先读取用户标注文件，读不到再读取回放标注文件
     * @param backId 回放 id
     * @return 标注数据(可能为 null)
     */
    @JvmStatic fun loadMarks(backId: Int): List<ReplayMarkInfo>? {
        var bytes = ReplayCache.readFile(ReplayCache.getDefault().getUserReplayMarkListPath(backId))
        if (bytes == null) {
            bytes = ReplayCache.readFile(ReplayCache.getDefault().getReplayMarkListPath(backId))
        }

        // Gives null when neither file exists; the inner return leaves loadMarks with the parsed
        // list.
        return bytes?.let {
            val contentStr = String(it, Charsets.UTF_8)
            return GsonHelper.fromJson(contentStr, object : TypeToken<List<ReplayMarkInfo?>?>() {}.type)
        }
    }

    @WorkerThread
    private fun saveMarks(backId: Int, marks: List<ReplayMarkInfo?>?) {
        // A null list from a failed fetch leaves the existing file alone.
        marks ?: return
        val path = ReplayCache.getDefault().getUserReplayMarkListPath(backId)
        // Serialization and write errors are swallowed, so callers never see them.
        try {
            val contentStr = GsonHelper.toJson(marks)
            val bytes = contentStr.toByteArray(Charsets.UTF_8)
            ReplayOfflineDownloadTask.saveFile(path, bytes)
        } catch (e: Exception) {
        }
    }

    @JvmStatic fun addMarkInfoAsync(backId: Int, markInfo: ReplayMarkInfo) {
        replayMarkOfflineTaskExecutor.execute {
            downloadMarkInfo(backId, markInfo)
        }
    }

    @JvmStatic fun addMarksAsync(backId: Int, markIds: LongArray?, imageIds: Array<String?>?) {
        replayMarkOfflineTaskExecutor.execute {
            downloadMarks(backId, imageIds)
        }
    }

    /**
     * The full list is fetched even for one mark because the saved file always holds the whole
     * list.
     */
    fun downloadMarkInfo(backId: Int, markInfo: ReplayMarkInfo?) {
        markInfo ?: return

        val marks = try {
            ReplayOfflineDownloadTask.parseResponse(MarkApi().fetchMarks(backId).execute(), "addMarkInfo2Offline")
        } catch (e: Exception) {
            null
        }

        //下载 image
        if (markInfo.imageId.isNotNullAndBlank()) {
            val imageId = markInfo.imageId
            try {
                // The image URL is sized from 108dp converted to pixels. A failed image download
                // does not stop the mark list from being saved.
                val url = OssImageHelper.buildImageUrl(imageId, DimenUtils.dp2px(108f))
                val body = ReplayOfflineDownloadTask.parseResponse(OSSApi().fetchResource(url).execute(), "addMarkImage2Offline")
                ReplayOfflineDownloadTask.saveFile(ReplayCache.getDefault().getReplayMarkImagePath(backId, imageId), body.bytes())
            } catch (e: Exception) {
            }
        }

        saveMarks(backId, marks)
    }

    /**
     * The list is saved before images are deleted; null or blank image ids are skipped.
     */
    fun downloadMarks(backId: Int, imageIds: Array<String?>?) {
        val marks = try {
            ReplayOfflineDownloadTask.parseResponse(MarkApi().fetchMarks(backId).execute(), "addMarkInfo2Offline")
        } catch (e: Exception) {
            null
        }

        saveMarks(backId, marks)

        imageIds?.forEach { imageId ->
            if (imageId.isNotNullAndBlank()) {
                FileUtils.delete(ReplayCache.getDefault().getReplayMarkImagePath(backId, imageId))
            }
        }
    }
}
