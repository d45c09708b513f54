/*
 * Drives a WebAppReplayPresenter against a real web view and reads what it sent the page from the
 * last url loaded. setUp injects a proxy room that answers only getDataManager and gives the
 * presenter a delegate with a fixed WebAppInfo and no room info. It then builds a
 * DefaultWebAppContainer over a FrameLayout, attaches the container and loads a blank page. Each
 * test fires a presenter entry point and decodes the event name from the javascript emit url.
 * tearDown unregisters the presenter from the default EventBus, so a presenter from one test no
 * longer receives events in the next.
 */
package com.vallenix.tutor.live.module.webapp.mvp

import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.google.gson.JsonParser
import com.vallenix.tutor.live.engine.lecture.userdata.SendMessage
import com.vallenix.tutor.live.helper.StatusTipHelper
import com.vallenix.tutor.live.module.webapp.WebAppInfo
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ExtraParamBean
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RegisterEventBean
import com.vallenix.tutor.live.room.roominterface.RoomInterface
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DefaultWebAppContainer
import unnamed.ReplayArguments
import unnamed.RoomContext
import unnamed.WebAppHost
import java.lang.reflect.Proxy

/** A replay's web-app page, shown in the room's web-app container (the app's own start gives the web view its set-up). */
@RunWith(RobolectricTestRunner::class)
class WebAppReplayPresenterTest {
    private val presenter = WebAppReplayPresenter()
    private lateinit var page: FrameLayout

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The proxy is created untyped and cast to the generic RoomInterface<RoomContext>, which
        // is why the unchecked warning is suppressed.
        @Suppress("UNCHECKED_CAST")
        val room = Proxy.newProxyInstance(RoomInterface::class.java.classLoader, arrayOf(RoomInterface::class.java)) { _, method, _ ->
            if (method.name == "getDataManager") ReplayArguments(Bundle()) else null
        } as RoomInterface<RoomContext>
        presenter.inject(room)
        presenter.init(object : WebAppPresenter.WebAppDelegate {
            override fun getRoomType() = "large"
            override fun getCurrentWebAppInfo() = WebAppInfo(10001, 1, "c1", "count-ten.zip", "count-ten-config.zip")
            override fun getRoomInfo(): String? = null
        })
        page = FrameLayout(app)
        val container = DefaultWebAppContainer()
        // One FrameLayout serves as both the container and the context view. The web view ends up
        // somewhere inside it, which is why webViewIn searches the view tree.
        container.container = page
        container.contextView = page
        container.statusTipHelper = StatusTipHelper(View(app))
        container.host = object : WebAppHost {
            // The page's callbacks are routed to the presenter's own webAppCallback. reload does
            // nothing.
            override fun getWebAppCallback() = presenter.webAppCallback
            override fun reload() {}
        }
        presenter.attach(container)
        container.loadUrl("about:blank")
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(presenter)
    }

    /** Playback seeks within the web app's page: the page is told the seek ended. */
    @Test
    fun aSeekWithinThePageTellsThePageTheSeekEnded() {
        // The page is marked ready and checked against page 0 before the message with what 25 is
        // handled. That message must end in a seekEnd emit.
        presenter.webAppCallback.onReady()
        presenter.checkIsSameWebAppPage(0)
        presenter.handleMessage(Message.obtain().apply { what = 25 })
        assertEquals("seekEnd", lastEventName())
    }

    /** The page registered for chat messages: one that arrives is passed on to it. */
    @Test
    fun userDataThePageRegisteredForIsPassedOnToIt() {
        // The registration lists 142 in its extra params. A default SendMessage passed to
        // onUserData must then reach the page as a protoReceived event.
        presenter.webAppCallback.onRegisterEvent(RegisterEventBean("protoReceived", ExtraParamBean(listOf(142))))
        presenter.onUserData(SendMessage())
        assertEquals("protoReceived", lastEventName())
    }

    /** The event of the page's last emit call: javascript:...emit("<Base64 JSON>"). */
    private fun lastEventName(): String? {
        // With no url loaded this returns null. A url that is not an emit call is returned whole,
        // so a failing assertion shows what was actually loaded.
        val url = shadowOf(webViewIn(page)!!).lastLoadedUrl ?: return null
        if (!url.contains("WebAppApi.emit(")) return url
        // The text between emit(" and ") is Base64-decoded, and eventName is read from the
        // resulting JSON object.
        val json = String(Base64.decode(url.substringAfter("emit(\"").substringBefore("\")"), Base64.DEFAULT))
        return JsonParser().parse(json).asJsonObject.get("eventName").asString
    }

    /**
     * Searches depth first and returns the first WebView found in child order, or null if there is
     * none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webViewIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
