/*
 * Base for resources fetched through a lazily created Retrofit service. Subclasses supply pairs of
 * tag and URL, and the downloader turns each pair into a download call keyed by the same tag. The
 * listener set through setListener is returned by getListener.
 */
package unnamed

import com.vallenix.tutor.live.module.download.OSSResourceService
import okhttp3.ResponseBody
import retrofit2.Call

abstract class OssResourceBase : DownloadResource {

    abstract val resourceUrls: Map<String, String>

    private var downloadCallback: DownloadResource.DownloadCallback? = null

    private val ossResourceApi: OSSResourceService by lazy { ApiClient2.getRetrofit().create(OSSResourceService::class.java) }

    override val downloader: DownloadResource.Downloader by lazy {
        object : DownloadResource.Downloader {
            private var count = 0

            override fun getCallCount(): Int = count

            override fun getDownloadCalls(): Map<String, Call<ResponseBody>> {
                // Each invocation builds new calls from the current contents of resourceUrls, so a
                // changed map yields changed calls, and the tags stay the map keys.
                return mapOf(*resourceUrls.map { (tag, url) ->
                    tag to ossResourceApi.downloadOSSResource(url)
                }.toTypedArray())
            }

        }
    }

    fun setListener(listener: DownloadResource.DownloadCallback?) {
        downloadCallback = listener
    }

    override fun getListener(): DownloadResource.DownloadCallback? = downloadCallback
}
