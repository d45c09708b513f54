/*
 * Supplies the browser callback and the reload behind the retry button.
 */
package unnamed

import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView

interface WebAppHost {
    /** 课件回调 */
    fun getWebAppCallback(): BaseWebAppBrowserView.WebAppCallback

    /** 重新加载 */
    fun reload()
}
