/*
 * Wraps a loader's stream in a WebView response, with a MIME type chosen from the URL's extension
 * and the text encoding given as UTF-8.
 */
package unnamed

import android.os.Build
import android.webkit.WebResourceResponse

fun ResourceLoader.toWebResourceResponse(url: String): WebResourceResponse? {
    return load(url)?.let { stream ->
        val extension = UrlUtils2.fileExtension(url)
        val mimeType = MimeTypes.mimeTypeOf(extension)
        // On API 21 and later the response also carries status 200 and a header that allows any
        // origin, so scripts on other origins can read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebResourceResponse(
                mimeType,
                "UTF-8",
                200,
                "OK",
                mutableMapOf("Access-Control-Allow-Origin" to "*"),
                stream
            )
        } else {
            WebResourceResponse(
                mimeType,
                "UTF-8",
                stream
            )
        }
    }
}
