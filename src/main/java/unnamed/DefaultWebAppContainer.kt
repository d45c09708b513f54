/*
 * Hosts one lazily created courseware browser view in a frame layout and holds page-turn events
 * until it is marked ready. loadUrl, pause and showError create and attach the view on first use.
 * turnPage queues its event while the view is not visible, and markReady sets visibility and
 * replays the queue in order. release undoes all of this, so the next loadUrl builds a fresh view.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.vallenix.tutor.live.helper.StatusTipHelper
import com.vallenix.tutor.live.module.webapp.WebAppBrowserView
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean
import com.vallenix.tutor.live.ui.TipRetryView

/**
 * 课件容器
 */

class DefaultWebAppContainer : WebAppContainer, WebAppDownloadContract.ReadyCheck {
    /**
     * 包容器
     */
    lateinit var container: FrameLayout

    /**
     * 课件视图
     */
    private var webView: WebAppBrowserView? = null

    /**
     * 可见性
     */
    private var visible: Boolean = false

    /**
     * 待执行事件
     */
    private val pendingActions: MutableList<(WebAppBrowserView) -> Unit> = mutableListOf()

    /**
     * Must be set, together with host and statusTipHelper, before any call that creates the view,
     * or reading the lateinit throws.
     */
    lateinit var contextView: View

    lateinit var host: WebAppHost

    lateinit var statusTipHelper: StatusTipHelper

    /**
     * Read only when the view is created, so later changes do not reach an existing view.
     */
    var ownerRoom: Int = 0

    /** Ready once markReady has run. */
    override fun isReady(): Boolean = visible

    override fun loadUrl(url: String) {
        ensureWebView().loadUrl(url)
    }

    override fun emit(event: EventBean) {
        // Not queued: this does nothing while no view exists.
        webView?.emit(event)
    }

    override fun turnPage(pageId: Int, pageIndex: Int) {
        // Inside the block, emit is the view's own method, because the lambda receiver is the
        // view.
        runWebAppViewAction {
            emit(EventBean.createEvent("pageTurned",
                    EventBean.TurnPageEventData(pageId, pageIndex)))
        }
    }

    override fun pause() {
        ensureWebView().scheduleHitableAreasRequest()
    }

    override fun showError() {
        ensureWebView().setTipRetryBundle(TipRetryView.TipRetryBundle.create()
                .setTip("课件下载失败")
                .setRetryListener(object : TipRetryView.RetryListener {
                    override fun onRetry() {
                        host.reload()
                    }
                }))
        ensureWebView().cancelHitableAreasRequest()
    }

    override fun release() {
        pendingActions.clear()
        visible = false
        container.removeView(webView)
        webView?.setCallback(null)
        webView?.destroyView()
        webView = null
    }

    override fun markReady() {
        visible = true
        // Each action re-reads webView when it runs, so it reaches the current view; with no view,
        // the actions are dropped by the clear below.
        pendingActions.forEach { webView?.let { wv -> it(wv) } }
        pendingActions.clear()
    }

    /**
     * 显示课件webView
     */
    private fun ensureWebView(): WebAppBrowserView {
        if (webView == null) {
            webView = createWebView()
            container.addView(webView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
        }
        return webView!!
    }

    private fun createWebView(): WebAppBrowserView {
        val browser = WebAppBrowserManager.createBrowserView(contextView.context)
        browser.setCallback(host.getWebAppCallback())
        browser.setStatusTipHelper(statusTipHelper)
        browser.setOwnerRoom(ownerRoom)
        return browser
    }

    /**
     * 执行操作，不可见先加入执行队列
     */
    private inline fun runWebAppViewAction(crossinline block: WebAppBrowserView.() -> Unit) {
        if (visible) {
            webView?.block()
        } else {
            // Captures the block, not a view, so a view created later still receives it.
            pendingActions.add { webView?.block() }
        }
    }
}
