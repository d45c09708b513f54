/*
 * Uploads one local file in two asynchronous steps: it asks the oss-server, through OSSApi's
 * Retrofit service, for an STS token for the bucket and object name, then PUTs the file's bytes to
 * the object's url with the token's headers through ApiClient's OkHttp client. Each outcome
 * reaches the listener once, on the main thread: the object url on success, or the local path on a
 * bad token response, a missing file, a network error or a non-2xx status.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.oss.OSSApi
import com.vallenix.android.zebramath.oss.OSSStsToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Puts one local file into the OSS bucket under an STS token fetched from the oss-server, and
 * reports the object's url (or the local path on failure) on the main thread.
 */
class OssUploader {

    interface UploadListener {
        fun onSuccess(remoteUrlPath: String)
        fun onFailure(localFilePath: String)
    }

    fun upload(context: Context, bucket: String, objectName: String, localFilePath: String, listener: UploadListener) {
        // Uses OSSApi's shared service when it is set, else builds one on the default client with
        // OSSApi's prefix as base url.
        val service = OSSApi.service
                ?: ApiClient.createRetrofit(ApiClient.getDefaultClient(), OSSApi.getPrefix()).create(OSSApi.Service::class.java)
        service.getOSSStsToken(bucket, OSSApi.getServiceName(), objectName).enqueue(object : RetrofitCallback<OSSStsToken> {
            override fun onResponse(call: retrofit2.Call<OSSStsToken>, response: RetrofitResponse<OSSStsToken>) {
                val token = response.body()
                // A 2xx status with an empty body also counts as failure.
                if (!response.isSuccessful || token == null) {
                    fail(localFilePath, listener)
                    return
                }
                putObject(token, objectName, localFilePath, listener)
            }

            override fun onFailure(call: retrofit2.Call<OSSStsToken>, t: Throwable) {
                Logger3.error(this@OssUploader, t)
                fail(localFilePath, listener)
            }
        })
    }

    private fun putObject(token: OSSStsToken, objectName: String, localFilePath: String, listener: UploadListener) {
        val file = File(localFilePath)
        if (!file.isFile) {
            fail(localFilePath, listener)
            return
        }
        val url = OSSApi.getUrl(objectName)
        val request = Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .header("x-oss-security-token", token.securityToken ?: "")
                .header("x-oss-access-id", token.accessId ?: "")
                .build()
        ApiClient.getHttpClient().newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val ok = response.isSuccessful
                // Only the status is needed; closing the response releases its connection.
                response.close()
                // OkHttp calls back on its own thread, so the result is posted to the main thread.
                MainThreadPoster.postToMain {
                    if (ok) listener.onSuccess(url) else listener.onFailure(localFilePath)
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                Logger3.error(this@OssUploader, e)
                fail(localFilePath, listener)
            }
        })
    }

    private fun fail(localFilePath: String, listener: UploadListener) {
        MainThreadPoster.postToMain { listener.onFailure(localFilePath) }
    }

    companion object {
        /** A fresh object key under this service's folder. */
        @JvmStatic
        fun generateObjectName(): String =
                OSSApi.getServiceName() + "/" + System.currentTimeMillis() + "-" + UUID.randomUUID()
    }
}
