package unnamed

import android.support.v4.app.FragmentActivity
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.ShowRemarkType
import com.zensazo.android.common.ape.api.ApeGalleryApi
import com.zensazo.android.common.ape.data.ImageMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Sends a recorded voice comment on a show: the file goes to the ape file store, then the remark
 * with its url and duration is posted to the show. done gets the remark the server stored; failed
 * runs when either step fails.
 */
class AudioUploader(private val showId: Long) {

    fun upload(activity: FragmentActivity?, audioPath: String, cachedPath: String, cachedFile: File, duration: Long,
               done: (ShowRemark?) -> Unit, failed: () -> Unit) {
        ApeGalleryApi.buildUploadPublicImageCall(cachedFile).enqueue(activity, object : ApiCallback2<ImageMeta>() {
            override fun onSuccess(data: ImageMeta?) {
                super.onSuccess(data)
                val id = data?.id
                if (id == null) {
                    failed()
                    return
                }
                val remark = ShowRemark()
                remark.type = ShowRemarkType.AUDIO.type
                remark.audioUrl = ApeGalleryApi.getPublicImageUrl(id)
                remark.duration = duration
                GlobalScope.launch(Dispatchers.Main) {
                    val posted = try {
                        ShowApi.postRemark(showId, remark)
                    } catch (e: Throwable) {
                        Logger3.error(this@AudioUploader, e)
                        null
                    }
                    if (posted != null) done(posted) else failed()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                failed()
            }
        })
    }
}
