/*
 * Drives a web-app keynote view from page events received over EventBus. A page event either
 * closes the web app (non-web-app page), only turns the page (its resource is already loaded) or
 * loads the resource. Loading builds a URL off the main thread when the resource is on disk;
 * otherwise it queues an immediate download, whose completion turns to the current page again.
 * User data that arrives before the web app is ready and before a proto listener is bound is
 * cached, then replayed when a listener binds. Coroutines run on the main dispatcher under one
 * job, which detach cancels. Subclasses supply the room info JSON, type and mode.
 */
package com.vallenix.tutor.live.module.h5keynote

import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.common.base.BaseFragment
import com.vallenix.tutor.live.common.mvp.BaseP
import com.vallenix.tutor.live.data.PageType
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.vallenix.tutor.live.engine.interfaces.IPage
import com.vallenix.tutor.live.module.large.chat.LiveChatPresenter
import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView
import com.vallenix.tutor.live.module.webapp.WebAppPlayer
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ForumEnableBean
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.StrokePageVisibleBean
import com.vallenix.tutor.live.module.webapp.mvp.WebAppPresenter
import com.vallenix.tutor.live.room.EnterRoomStep
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DownloadResource.DownloadCallback
import unnamed.EventPayload
import unnamed.H5KeynoteResource
import unnamed.KeynoteContracts
import unnamed.Logger2
import unnamed.PreparedQueue
import unnamed.ProtoWriter
import unnamed.RoomContext
import unnamed.StrokePadContract
import unnamed.UserDataListenerSet.UserDataCallback
import unnamed.UserRole
import unnamed.WebAppContainer
import unnamed.WebAppHost
import unnamed.WebAppResource
import kotlin.coroutines.CoroutineContext

abstract class H5KeynotePresenter : BaseP<WebAppContainer>(), UserDataCallback, WebAppHost, CoroutineScope {
    /**
     * Parent of every coroutine started by launch here; cancelling it in detach stops loads still
     * waiting for a URL.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Resolved on first use; if the room does not implement PageStateSource, that first access
     * throws a ClassCastException.
     */
    private val pageHandler: KeynoteContracts.PageStateSource by lazy {
        getRoomInterface<RoomContext>().room as KeynoteContracts.PageStateSource
    }
    /**
     * Read once, so a later change of offline mode in the data manager is not seen by this
     * presenter.
     */
    private val isOffline: Boolean by lazy { getRoomInterface<RoomContext>().dataManager.isOfflineMode }
    private val h5KeynoteUtils by lazy {
        H5KeynoteResource.utilsFor(isOffline, getRoomInterface<RoomContext>().dataManager.episodeId)
    }
    /**
     * Resource ids whose URL is being prepared. It is only touched inside main-dispatcher
     * coroutines, so a second load of the same id returns early instead of preparing twice.
     */
    private val preparingList = mutableListOf<String>()
    private var h5KeynoteView: WebAppContainer? = null
    private var isWebAppReady = false
    private var isWebAppJsReady = false
    private var currentPage: IPage? = null
    /**
     * Id of the resource whose URL was last loaded into the view; a page with the same id only
     * turns the page, without reloading.
     */
    private var currentLoadedResourceId: String? = null
    private val cachedUserData: MutableList<IUserData> = mutableListOf()
    private var userDataListener: WebAppPresenter.ProtoListener? = null

    override fun getViewClass(): Class<WebAppContainer> = WebAppContainer::class.java
    override fun attach(view: WebAppContainer) {
        super.attach(view)
        h5KeynoteView = view
        // Registration is needed for onEvent to receive page and download events; detach
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun detach() {
        h5KeynoteView?.release()
        h5KeynoteView = null
        // Drops downloads still queued, so their listeners no longer act on a released view.
        PreparedQueue.cancelQueue()
        EventBus.getDefault().unregister(this)
        WebAppPlayer.getInstance().release()
        job.cancel()
        super.detach()
    }

    override fun onUserData(iUserData: IUserData?) {
        iUserData?.let {
            onUserDataForH5Tunnel(it)
        }
    }

    @Subscribe
    fun onEvent(event: EventPayload?) {
        // A null event has a null code and matches no branch. Codes 7 and 18 carry an IPage in
        // args[0]; codes 4 and 15 carry a list of resource ids and a player id.
        when (event?.code) {
            7, 18 -> {
                val page = event.args[0] as IPage
                pageToH5Keynote(page)
            }
            4, 15 -> {
                @Suppress("UNCHECKED_CAST")
                downloadH5resources(event.args[0] as List<String>, event.args[1] as String)
            }
        }
    }

    private fun downloadH5resources(h5KeynoteResourceIds: List<String>, h5PlayerId: String) {
        // In offline mode nothing is downloaded ahead of time.
        if (!isOffline) {
            val resources = h5KeynoteResourceIds.map { resId ->
                H5KeynoteResource(resourceId = resId, h5KeynotePlayerId = h5PlayerId).apply {
                    setListener(createDownloadListener(resId))
                }
            }
            PreparedQueue.enqueue(resources)
        }
    }

    private fun downloadH5ResourceImmediately(resourceId: String, h5PlayerId: String) {
        val resource = H5KeynoteResource(resourceId = resourceId, h5KeynotePlayerId = h5PlayerId).apply {
            setListener(createDownloadListener(resourceId))
        }
        PreparedQueue.addResource(resource)
    }

    private fun createDownloadListener(resourceId: String): DownloadCallback = object : DownloadCallback {
        override fun onProgress(progress: Long) {}
        // Only a download for the resource of the page now shown matters; it asks pageHandler to
        // turn to the current page id again.
        override fun onComplete() {
            if (resourceId == pageHandler.currentPageResourceId) {
                pageHandler.turn2Page(pageHandler.currentPageId)
            }
        }

        override fun onError(error: Any?) {
            // Clears the partly written local copy and forgets the loaded id, so the next page
            // event for this resource loads it again rather than only turning the page.
            if (resourceId == pageHandler.currentPageResourceId) {
                h5KeynoteUtils.clearLocalCache(pageHandler.currentPageResourceId, pageHandler.keynoteH5PlayerFilename)
                currentLoadedResourceId = null
                h5KeynoteView?.showError()
            }
        }
    }

    private fun pageToH5Keynote(page: IPage) {
        // Recorded before any branch so that a load already waiting for its URL compares against
        // the newest page.
        currentPage = page
        if (page.pageType != PageType.WEB_APP) {
            closeH5Keynote()
            return
        }
        // E.g. pages 3 and 4 both use resource "r1": after page 3 loads "r1", page 4 only calls
        // turnPage with its id and resource index.
        if (page.resourceId == currentLoadedResourceId) {
            h5KeynoteView?.turnPage(page.id, page.resourceIndex)
            return
        }
        loadH5Keynote(page)
    }

    protected open fun closeH5Keynote() {
        // Readiness and the listener are reset so that user data for the next web app is cached
        // again until that app binds a listener.
        currentLoadedResourceId = null
        h5KeynoteView?.release()

        isWebAppJsReady = false
        isWebAppReady = false
        userDataListener = null
        clearCachedUserData()
    }

    private fun loadH5Keynote(page: IPage) = launch {
        onBeforeLoadH5Keynote()
        h5KeynoteView?.pause()
        val resId = page.resourceId
        val filename = pageHandler.keynoteH5PlayerFilename
        // When the resource is not local, the else branch downloads it; the player filename is
        // passed as the player id.
        if (h5KeynoteUtils.isResourceAvailableLocally(resId, filename)) {
            if (preparingList.contains(resId)) {
                return@launch
            }
            preparingList.add(resId)
            // Built on the main thread before switching, so keynotePageId is pageHandler's current
            // page id at the moment the load starts.
            val params = getH5KeynoteParams()
            val remoteUrl = GlobalScope.async(Dispatchers.IO) {
                h5KeynoteUtils.prepareH5KeynoteResourceAsync(filename, resId, params).await()
            }
            val url = remoteUrl.await()
            preparingList.remove(resId)
            // The page may have changed while the URL was being built off the main thread; a result
            // for a resource no longer shown, or a null result, is dropped and the current web app
            // is left as it is.
            val shownPage = currentPage ?: page
            if (shownPage.resourceId != resId || url == null) {
                return@launch
            }
            // closeH5Keynote must come before currentLoadedResourceId is set, because it resets
            // that id to null and also clears cached user data.
            closeH5Keynote()
            h5KeynoteView?.loadUrl(url)
            currentLoadedResourceId = resId
            // Turns to the newest page, which can differ from the page that started the load when
            // both share the resource.
            h5KeynoteView?.turnPage(shownPage.id, shownPage.resourceIndex)
        } else {
            downloadH5ResourceImmediately(resId, filename)
        }
    }

    private fun onBeforeLoadH5Keynote() {
        // Posts a stroke index flag of 0 with visibility false before each load.
        EventBus.getDefault().post(StrokePadContract.StrokeIndexFlag(0, false))
    }

    override fun reload() {
        // Skips the same-resource check in pageToH5Keynote, so a resource that is already loaded
        // is prepared and loaded again.
        currentPage?.let { loadH5Keynote(it) }
    }

    private fun logEnterRoomStatusKeynoteReady() {
        // Runs on every onReady, so these reports are sent each time a web app becomes ready, not
        // only on the first one.
        getRoomInterface<RoomContext>().engine.sendEnterRoom(EnterRoomStep.GET_KEYNOTE, true)
        getRoomInterface<RoomContext>().engine.sendEnterRoom(EnterRoomStep.ENTER_ROOM, false)
        getRoomInterface<RoomContext>().engine.sendPage(2)
    }

    private fun getH5KeynoteParams(): Map<String, String> = mapOf(
            "roomId" to getRoomInterface<RoomContext>().dataManager.episodeId.toString(),
            "teamId" to getRoomInterface<RoomContext>().dataManager.teamId.toString(),
            "roomType" to getRoomType(),
            "userId" to LiveAndroid.getSupports().platformId.toString(),
            "userRole" to UserRole.getRoleName(),
            "mode" to getRoomMode(),
            "keynotePageId" to pageHandler.currentPageId.toString()
    )

    private fun onUserDataForH5Tunnel(iUserData: IUserData) {
        // While caching, real-time types are neither cached nor forwarded, so they are dropped.
        if (shouldCacheUserDataForH5()) {
            if (isNotRealTimeUserData(iUserData)) {
                cachedUserData.add(iUserData)
                return
            }
        } else {
            notifyH5OnUserDataIfNeed(iUserData)
        }
    }

    /**
     * Caching stops once either the web app is ready or a listener is bound.
     */
    protected open fun shouldCacheUserDataForH5(): Boolean = !isWebAppReady && userDataListener == null

    // real-time types are never cached while the web app is not ready
    private fun isNotRealTimeUserData(iud: IUserData): Boolean =
            iud.type != 10016 &&
                    iud.type != 10017 &&
                    iud.type != 220 &&
                    iud.type != 222 &&
                    iud.type != 1050 &&
                    iud.type != 1051

    internal fun handleCachedUserData() {
        // Replays in arrival order. With a null listener nothing is sent, but the cache is still
        // cleared.
        for (iUserData in cachedUserData) {
            notifyH5OnUserDataIfNeed(iUserData)
        }
        clearCachedUserData()
    }

    private fun clearCachedUserData() {
        cachedUserData.clear()
    }

    private fun notifyH5OnUserDataIfNeed(iUserData: IUserData) {
        // Does nothing without a bound listener, and skips any type the listener does not accept.
        userDataListener?.also {
            if (!it.accepts(iUserData.type)) {
                return
            }
            val baos = ByteArrayOutputStream()
            try {
                ProtoWriter.write(baos, iUserData)
                val bytes = baos.toByteArray()
                // Closing a ByteArrayOutputStream has no effect; the bytes are already copied.
                baos.close()
                userDataListener?.onProto(bytes)
            } catch (e: IOException) {
                Logger2.error("Serialize user data for webapp h5 failed.")
                e.printStackTrace()
            }
        }
    }

    /**
     * Returned to the web app as its page name through the callback.
     */
    protected abstract fun getRoomInfoJson(): String
    protected abstract fun getRoomType(): String
    protected abstract fun getRoomMode(): String
    protected open fun onSetListenOnSimulateRoom(listener: WebAppPresenter.SimulateEndListener?) {}

    override fun getWebAppCallback(): BaseWebAppBrowserView.WebAppCallback = callback
    /**
     * Lazy, so the view gets one callback instance for this presenter's lifetime.
     */
    private val callback: BaseWebAppBrowserView.WebAppCallback by lazy {
        object : BaseWebAppBrowserView.WebAppCallback() {
            override fun getEpisodeId(): Int = getRoomInterface<RoomContext>().dataManager.episodeId
            override fun getKeynotePageIndex(): Int = pageHandler.currentPageId
            override fun getPageName(): String = getRoomInfoJson()
            override fun getMode(): String = getRoomMode()
            override fun onLoadUrl(url: String?) {
                // Posts an anonymous WebAppResource subclass carrying the episode id and the URL.
                EventBus.getDefault().post(object : WebAppResource(getEpisodeId(), url) {})
            }

            override fun onClearLocalFile() {
                h5KeynoteUtils.clearLocalCache(pageHandler.currentPageResourceId, pageHandler.keynoteH5PlayerFilename)
            }

            override fun onJsReady() {
                h5KeynoteView?.markReady()
                isWebAppJsReady = true
            }

            override fun onReady() {
                // Clears the cache without replaying it, so items not yet replayed by
                // bindProtoListener are discarded.
                isWebAppReady = true
                onAfterLoadH5Keynote()
                clearCachedUserData()
            }

            override fun bindProtoListener(listener: WebAppPresenter.ProtoListener?) {
                userDataListener = listener
                handleCachedUserData()
            }

            override fun bindSimulateEndListener(listener: WebAppPresenter.SimulateEndListener?) {
                onSetListenOnSimulateRoom(listener)
            }

            override fun onStrokePageVisibleToggled(bean: StrokePageVisibleBean) {
                // Visible only when the web app is ready and the bean asks for visible.
                EventBus.getDefault().post(StrokePadContract.StrokeIndexFlag(bean.strokePageId, isWebAppReady && bean.visible))
            }

            override fun onForumEnableToggled(bean: ForumEnableBean) {
                // The event takes the inverse of the bean's enable flag, together with its reason.
                EventBus.getDefault().post(LiveChatPresenter.WebAppEvent(!bean.enable, bean.reason))
            }

            override fun onDetached() {
                EventBus.getDefault().post(BaseFragment.GestureEvent.singleTap)
            }
        }
    }

    private fun onAfterLoadH5Keynote() {
        logEnterRoomStatusKeynoteReady()
    }
}
