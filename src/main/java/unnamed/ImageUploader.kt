/*
 * Uploads the file at path through ApeGalleryApi, enqueued with host. Each response ends in one of
 * the two callbacks: onSuccess with the public url built from the returned image id, or onFailure
 * with a message.
 */
package unnamed

import com.zensazo.android.common.ape.api.ApeGalleryApi
import com.zensazo.android.common.ape.data.ImageMeta
import java.io.File

/**
 * Uploads a local image to the ape gallery and hands back its public url.
 */
object ImageUploader {
    fun upload(host: Any?, path: String, onFailure: (String?) -> Unit, onSuccess: (String) -> Unit) {
        val failed = onFailure
        val uploaded = onSuccess
        ApeGalleryApi.buildUploadPublicImageCall(File(path)).enqueue(host, object : ApiCallback2<ImageMeta>() {
            override fun onSuccess(data: ImageMeta?) {
                super.onSuccess(data)
                val id = data?.id
                // A success without an image id is reported as a failure, with the fixed message
                // "no image id".
                if (id == null) {
                    failed("no image id")
                } else {
                    uploaded(ApeGalleryApi.getPublicImageUrl(id))
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                // The message is null when there is no throwable or it carries no message.
                failed(throwable?.message)
            }
        })
    }
}
