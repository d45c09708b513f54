package unnamed

/**
 * DefaultWebAppContainer queues turnPage calls made before markReady is called.
 */
interface WebAppContainer : BaseView {
    /** 暂停 */
    fun pause()

    /** 课件翻页 */
    fun turnPage(pageId: Int, pageIndex: Int)

    /** 加载课件 */
    fun loadUrl(url: String)

    /** 显示错误 */
    fun showError()

    /** 释放 */
    fun release()

    /** 就绪 */
    fun markReady()
}
