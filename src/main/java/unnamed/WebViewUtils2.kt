/*
 * Returns a WebView's full horizontal and vertical scroll ranges as a Point, or null for a null
 * view.
 */
package unnamed

import android.graphics.Point
import com.tencent.smtt.sdk.WebView

object WebViewUtils2 {
    fun getScrollRange(webView:  WebView?): Point? {
        return webView?.let {
            Point(it.computeHorizontalScrollRange(), it.computeVerticalScrollRange())
        }
    }
}
