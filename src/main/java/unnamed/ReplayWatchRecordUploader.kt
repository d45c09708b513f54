/*
 * Uploads stored replay watch records for the current platform user to the episode gateway, one
 * request per episode, on a background thread. It then deletes what the server accepted. A flag
 * blocks a second upload while one runs, and the task's callback clears it in onPostExecute.
 * Records are grouped by episode in the order the DAO returned them.
 */
package unnamed

import android.os.AsyncTask
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.network.api.EpisodeGatewayApi
import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ReplayWatchRecordUploader {

    private var uploading = false

    @JvmStatic
    fun resetUploading(){
        uploading = false
    }

    private val episodeGatewayApi by lazy {
        EpisodeGatewayApi()
    }


    @JvmStatic
    fun uploadWatchRecords(){
        // Returns without queuing anything if an upload is running or there is no connection.
        if (uploading || !NetworkUtils.isConnected(LiveAndroid.getApplication())) {
            return
        }
        uploading = true
        UploadRecordsTask{
            resetUploading()
        }.executeOnExecutor(upLoadExecutor)
    }

    private val upLoadExecutor by lazy {
        // Uses at most one thread, which exits after 30 s idle; waiting tasks queue without bound.
        ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            LinkedBlockingQueue())
    }

    private class UploadRecordsTask(private val callBack: ((Unit)->Unit)?) : AsyncTask<Unit, Unit, Unit>(){

        override fun doInBackground(vararg params: Unit) {
            val userId = LiveAndroid.getSupports().platformId
            val replayWatchRecords = ReplayWatchRecordWriter.replayWatchRecordDao.getRecords(userId)
            val recordMap = linkedMapOf<Int, MutableList<ReplayWatchRecord>>()
            for (record in replayWatchRecords){
                val episodeRecords = recordMap.getOrPut(record.episodeId){ arrayListOf<ReplayWatchRecord>()}
                episodeRecords.add(record)
            }
            for ((episodeId, records) in recordMap){
                try{
                    // execute() blocks, so episodes are uploaded one after another on the worker
                    // thread.
                    val apiResponse = episodeGatewayApi.service.uploadReplayWatchStat(episodeId, EpisodeGatewayApi.UploadWatchRecordBody(records)).execute()
                    if (apiResponse.isSuccessful){
                        deleteLatestRecord(records, userId, episodeId)
                    }else{
                        // A 400 is treated as final, so its records are deleted. Other failures
                        // keep the records for a later call.
                        if (apiResponse.code() == 400){
                            Logger2.warn("Upload replay watch record failed. errorCode 400. episodeId = $episodeId")
                            deleteLatestRecord(records, userId, episodeId)
                        }else{
                            Logger2.error("Upload replay watch record failed. episodeId = $episodeId")
                        }
                    }
                }catch (e : Exception){
                    // An exception for one episode is logged, and the loop goes on to the next
                    // episode.
                    Logger2.error("Upload replay watch record exception. episodeId = $episodeId exception = $e")
                }
            }
        }

        override fun onPostExecute(result: Unit) {
            // Runs after doInBackground ends, whatever the per-episode results, so the flag is
            // always released.
            callBack?.invoke(Unit)
        }

        /**
         * 删除已上传到服务器的回放观看记录。
         * timestamp是已上传到服务器的最晚一条记录的开始观看时间。
         */
        private fun deleteLatestRecord(recordList : List<ReplayWatchRecord>, userId: Int, episodeId: Int) {
            // Finds the largest startWatchTime, keeping the earlier record on ties. Example: times
            // 100, 300, 200 give 300, which is passed as endTime.
            var latestRecord: ReplayWatchRecord? = null
            for (record in recordList) {
                if (latestRecord == null) {
                    latestRecord = record
                } else if (latestRecord.startWatchTime < record.startWatchTime) {
                    latestRecord = record
                }
            }
            latestRecord?.let {
                val startWatchTime = it.startWatchTime
                Logger2.debug("deleting records : episodeId = $episodeId endTime = $startWatchTime")
                ReplayWatchRecordWriter.replayWatchRecordDao.deleteRecords(startWatchTime, userId, episodeId)
            }
        }
    }
}
