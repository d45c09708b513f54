package unnamed

import android.app.Activity
import com.vallenix.android.zebramath.oss.OSSApi

/**
 * Puts a question page's recording into the OSS bucket under the service's folder (OssUploader), and
 * reports the object key it is stored under, or the error.
 */
object UploadHelper {
    fun upload(
        activity: Activity,
        key: String,
        path: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val objectName = OSSApi.getServiceName() + "/" + key
        OssUploader().upload(activity, OSSApi.bucket, objectName, path, object : OssUploader.UploadListener {
            override fun onSuccess(remoteUrlPath: String) = onSuccess(objectName)

            override fun onFailure(localFilePath: String) = onError("upload failed: $localFilePath")
        })
    }
}
