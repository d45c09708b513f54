/*
 * Checks the JS bridge LiveWebViewInterface on a real WebView. Each bridge call takes a
 * Base64-encoded JSON argument, notifies the BasicJsCallback and can answer the page by loading a
 * javascript url. call encodes with NO_WRAP, so no line breaks enter the argument. The main looper
 * is idled after each set of calls, so that work posted to it runs before the assertions.
 */
package com.vallenix.tutor.live.module.webkits.jsinterface

import android.app.Application
import android.util.Base64
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.BasicJsCallback

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveWebViewInterfaceTest {
    private val events = mutableListOf<String>()
    private val callback = object : BasicJsCallback {
        override fun onClose() { events += "close" }
        override fun onLoadFailed() { events += "loadFailed" }
    }

    private fun call(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    @Test
    fun aPageThatFailsToLoadIsReportedAndAnsweredOnItsCallback() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val bridge = LiveWebViewInterface(webView)
        bridge.setBasicJsCallback(callback)

        // The call names onErr as its callback and passes one empty-object argument.
        bridge.showLoadingErrorDialog(call("""{"callback":"onErr","arguments":[{}]}"""))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("loadFailed"), events)
        // The reply url runs window.onErr only if it exists and passes it a Base64 payload.
        // Decoded, the payload is 0 followed by the original argument.
        val url = shadowOf(webView).lastLoadedUrl
        val payload = url.substringAfter("window.onErr(\"").substringBefore("\")")
        assertEquals("javascript:if(window.onErr){window.onErr(\"$payload\")}", url)
        assertEquals("[0,{}]", String(Base64.decode(payload, Base64.DEFAULT)))
    }

    @Test
    fun aCallThatIsNotBase64StillClosesButGetsNoReply() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val bridge = LiveWebViewInterface(webView)
        bridge.setBasicJsCallback(callback)

        // Neither argument is valid Base64. Both callbacks still fire in call order, but nothing
        // is loaded into the page.
        bridge.showLoadingErrorDialog("%%% not base64 %%%")
        bridge.closeWebView("%%%")
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("loadFailed", "close"), events)
        // A null last url means no reply was sent at all.
        assertNull(shadowOf(webView).lastLoadedUrl)
    }
}
