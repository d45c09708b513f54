/*
 * Shows a vertical, page-snapping feed of a user's exhibit videos, starting from one entrance
 * video passed in as JSON, and extends it from the server in both directions as the user nears
 * either end. The RecyclerView scroll listener drives most of the work. Settling to idle plays the
 * first visible page and preloads its neighbours. Nearing the end calls loadNewer (direction 0,
 * after the last video), and nearing the start calls loadMorePrev (direction 1, before the first).
 * loadVideoData fetches on the IO dispatcher, then appends or prepends into the videos list that
 * the adapter reads and clears the loading flags. Playback waits until the shared-element enter
 * transition has ended; fromSource picks the API and the analytics event names.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.transition.Transition
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.utils.VerticalPagerLayoutManager

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityScope
import unnamed.Analytics
import unnamed.JsonParser
import unnamed.LoadController
import unnamed.ScreenUtils
import unnamed.SourceTracker
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.ToastUtils2
import unnamed.UserSession
import unnamed.VideoPageHolder
import unnamed.VideoPagerAdapter
import unnamed.ViewFinder

/*
 * 作品列表页
 */
class ExhibitVideoListActivity : BaseActivity() {

    private val mSwipeRefreshLayout: SwipeRefreshLayout by ViewFinder.bindView(this, R.id.swipe_container)
    private val mRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.exhibit_video_recycler_view)
    private val mCloseView: ImageView by ViewFinder.bindView(this, R.id.video_cover_close_btn)

    /**
     * The same PagerSnapHelper instance is handed to VerticalPagerLayoutManager, which initViews
     * installs on the RecyclerView.
     */
    private val snapHelper = PagerSnapHelper()
    private val pagerLayoutManager = VerticalPagerLayoutManager(this, snapHelper)

    /**
     * Backing list shared with VideoPagerAdapter: it starts with the entrance video, grows at the
     * end for direction 0 and at the front for direction 1, and each change here is followed by a
     * matching notifyItemRangeInserted.
     */
    private val videos = ArrayList<Video>()
    /**
     * Id of the entrance video, set only in onCreate; it is used in analytics and to pick the
     * video that onBackPressed returns.
     */
    private var videoId: Long = 0
    // 来源，0 我的作品，1 课程结果页
    var fromSource: Int = 0
        private set
    // 记录作品来自课程结果页时的 missionId
    var missionId: Int = 0
        private set

    /**
     * loading guards direction-0 loads and loadingPrev guards direction-1 loads; each is set
     * before its coroutine starts and cleared in loadVideoData when that coroutine ends, on
     * success or failure.
     */
    private var loading: Boolean = false
    private var loadingPrev: Boolean = false
    /**
     * These two flags only feed getPageSize; onNoMoreData clears the matching one after every
     * finished load of that direction.
     */
    private var hasMoreNext: Boolean = true
    private var hasMorePrev: Boolean = true
    /**
     * Set by markNoMore when a load returns an empty list; once set, the scroll listener never
     * requests that direction again for this activity.
     */
    private var noMoreNext: Boolean = false
    private var noMorePrev: Boolean = false
    private var currentPosition: Int = 0

    /**
     * Stays false until the shared-element enter transition ends (or at once before Lollipop);
     * playCurrentVideo does nothing while it is false.
     */
    private var enterTransitionDone: Boolean = false
    private var loadController: LoadController? = null

    override fun getLayoutId(): Int = R.layout.exhibit_activity_video_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature has to run before the window content is set, so it precedes
        // super.onCreate; the postponed transition is resumed later through
        // setStartPostTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            postponeEnterTransition()
        }
        super.onCreate(savedInstanceState)

        val entranceVideo = intent.getStringExtra("exhibit_cursor_video")
        var hasError = false

        // 0 means the user's own works and 1 means a course result page; missionId is read only in
        // the second case.
        fromSource = intent.getIntExtra("exhibit_video_from", 0)
        if (fromSource == 1) {
            missionId = intent.getIntExtra("exhibit_video_mission", 0)
        }

        // An empty or unparsable extra leaves video null, so hasError is set and the activity is
        // finished.
        val video = if (StringUtils.isEmpty(entranceVideo)) null else JsonParser.fromJson(entranceVideo, Video::class.java)
        if (video != null) {
            videoId = video.id
            videos.add(video)
        } else {
            hasError = true
        }

        if (hasError) {
            finish()
        }

        // View setup, the enter analytics event and the loader are run inside a coroutine on the
        // ActivityScope context for this activity.
        launch(ActivityScope.contextOf(this)) {
            initViews()
            logEnterEvent()
            initLoader()
        }
    }

    private fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The listener removes itself after the first end, so the start of playback is
            // triggered once per entry.
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {}
                override fun onTransitionEnd(transition: Transition?) {
                    enterTransitionDone = true
                    playCurrentVideo()
                    window.sharedElementEnterTransition.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition?) {}
                override fun onTransitionPause(transition: Transition?) {}
                override fun onTransitionResume(transition: Transition?) {}
            })
        } else {
            enterTransitionDone = true
            playCurrentVideo()
        }

        mCloseView.setOnClickListener {
            if (fromSource == 0) {
                Analytics.log("/click/MyMomentVideoDetail/returnButton")
            } else {
                // 来自课程，关闭
                Analytics.log("/click/MomentVideoDetailPage/returnButton",
                        "missionId" to missionId,
                        "videoId" to videoId)
            }

            onBackPressed()
        }

        val layoutParams = mCloseView.layoutParams as FrameLayout.LayoutParams
        // Pushes the close button below the status bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)

        val params = mRecyclerView.layoutParams
        // The list is made as tall as the screen plus the navigation bar.
        params.height = ScreenUtils.getScreenHeight(this) + ScreenUtils.getNavigationBarHeight(this)

        mRecyclerView.layoutManager = pagerLayoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.setItemViewCacheSize(5)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = VideoPagerAdapter(videos)
        mRecyclerView.addOnScrollListener(scrollListener)

        mSwipeRefreshLayout.isEnabled = true
        // Pull-to-refresh loads newer videos with userInvoked true, which keeps the spinner
        // visible and lets an empty result show the toast.
        mSwipeRefreshLayout.setOnRefreshListener {
            loadNewer(true)
        }

        (mRecyclerView.layoutManager as VerticalPagerLayoutManager).pageListener = object : VerticalPagerLayoutManager.OnPageSelectedListener {
            // Called by the pager layout manager on a page change; down gives the direction that
            // is logged.
            override fun onPageSelected(down: Boolean, position: Int) {
                logPageSwitch(down, position)
            }
        }
    }

    private fun initLoader() {
        loadController = LoadController(true, object : LoadController.LoadListener {
            override fun onLoadStart() {

            }

            override fun onLoadFinish() {
            }
        })
    }


    private fun logEnterEvent() {
        if (fromSource == 0) {
            Analytics.log("/event/MyMomentVideoDetail/enter",
                    "videoId" to videoId)
        } else {
            Analytics.log("/event/MomentVideoDetailPage/enter",
                    "missionId" to missionId,
                    "videoId" to videoId)
        }
    }

    /**
     * Logs the id of the video bound at position; the id is null when no holder is bound there.
     */
    private fun logPageSwitch(down: Boolean, position: Int) {

        val videoId = getPageHolder(position)?.video?.id

        if (down) {
            if (fromSource == 0) {
                Analytics.log("/click/MyMomentVideoDetail/pullDown",
                        "videoId" to videoId)
            } else {
                // 来自课程，向下拉
                Analytics.log("/click/MomentVideoDetailPage/pullDown",
                        "missionId" to missionId,
                        "videoId" to videoId)
            }
        } else {
            if (fromSource == 0) {
                Analytics.log("/click/MyMomentVideoDetail/pullUp",
                        "videoId" to videoId)
            } else {
                // 来自课程，向上拉
                Analytics.log("/click/MomentVideoDetailPage/pullUp",
                        "missionId" to missionId,
                        "videoId" to videoId)
            }
        }
    }

    /**
     * Resumes the postponed enter transition on the view's next pre-draw, so the first frame is
     * laid out first; the listener removes itself so this happens once, and calls made after the
     * transition are ignored.
     */
    fun setStartPostTransition(view: View) {

        if (enterTransitionDone) {
            return
        }

        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                ActivityCompat.startPostponedEnterTransition(this@ExhibitVideoListActivity)
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    /**
     * lastState lets a drag that follows a fling, or a fling that follows a drag, skip re-pausing
     * Glide, which is already paused; lastLoadTime throttles the end-of-list toast.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        private var lastState: Int = 0
        private var lastLoadTime: Long = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            try {
                // On settling: play the first visible page, preload two pages on each side and
                // resume Glide image requests; any exception in this handler is swallowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    pendingLoadMore = true

                    playCurrentVideo()

                    preloadNeighbors()

                    if (!isDestroyed && !isFinishing) {
                        Glide.with(this@ExhibitVideoListActivity).resumeRequests()
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && lastState != RecyclerView.SCROLL_STATE_SETTLING) {

                    pendingLoadMore = false

                    if (!isDestroyed && !isFinishing) {
                        Glide.with(this@ExhibitVideoListActivity).pauseRequests()
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING && lastState != RecyclerView.SCROLL_STATE_DRAGGING) {

                    pendingLoadMore = false

                    if (!isDestroyed && !isFinishing) {
                        Glide.with(this@ExhibitVideoListActivity).pauseRequests()
                    }
                }
                lastState = newState
            } catch (e: Exception) {

            }

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager!!
            val layoutManagerItemCount = layoutManager.itemCount
            // Only a LinearLayoutManager gives a last position; any other layout manager counts as
            // position 0.
            val lastPosition = if (layoutManager is LinearLayoutManager) layoutManager.findLastVisibleItemPosition() else 0

            if (layoutManagerItemCount > 0) {
                // lastPageCount counts the visible last page and the pages after it. For example,
                // 10 items with position 8 visible give 2, and 2 - 1 < 3 triggers a direction-0
                // load.
                val lastPageCount = layoutManagerItemCount - lastPosition
                val preloadPageCount = 3

                // A new direction-0 request is made only while no direction-0 load is running.
                if (lastPageCount - 1 < preloadPageCount && !loading) {
                    if (lastPageCount == 1 && noMoreNext) {
                        // 滑动到了最后一页
                        val currentLoadTime = System.currentTimeMillis()
                        // The toast appears only if more than 300 ms have passed since the
                        // previous call at the last page; for example, calls at 1000 ms and 1200
                        // ms show it at most once, because lastLoadTime is updated on every call.
                        if (Math.abs(lastLoadTime - currentLoadTime) > 300) {
                            markNoMore(0, true)
                        }
                        lastLoadTime = currentLoadTime

                    } else if (!noMoreNext) {
                        loadNewer(false)
                    }
                }
            }

            // A position 0 to 2 as first visible starts a direction-1 load without the refresh
            // spinner.
            if (findFirstVisiblePosition() < 3 && !loadingPrev && !noMorePrev) {
                // Remembers the first visible position before a direction-1 load starts.
                currentPosition = findFirstVisiblePosition()

                loadMorePrev()
            }

        }
    }

    /**
     * Direction 0 marks the end after the last video and 1 marks the end before the first;
     * isTipEnable shows the "没有更多了" toast.
     */
    private fun markNoMore(direction: Int, isTipEnable: Boolean) {
        if (direction == 0) {
            noMoreNext = true
        } else if (direction == 1) {
            noMorePrev = true
        }

        if (isTipEnable) {
            ToastUtils2.show("没有更多了", false)
        }
    }

    private fun loadMorePrev() {
        if (!loadingPrev) {
            loadingPrev = true
            loadVideoData(1, false)
        }
    }

    /**
     * userInvoked is true only from pull-to-refresh; scroll-triggered loads pass false, so they
     * show no spinner and no toast.
     */
    private fun loadNewer(userInvoked: Boolean) {
        if (!loading) {
            loading = true
            mSwipeRefreshLayout.isRefreshing = userInvoked
            loadVideoData(0, userInvoked)
        }
    }

    /**
     * prevPage is the direction (0 newer, 1 older); handledLoad is passed on as userInvoked. A
     * null result, when fromSource is unknown, skips onVideosLoaded, and any thrown error goes to
     * onLoadFailed.
     */
    private fun loadVideoData(prevPage: Int, handledLoad: Boolean) {
        launch(ActivityScope.contextOf(this)) {
            try {
                val videos = withContext(Dispatchers.IO) {
                    getVideos(prevPage)
                }

                if (videos != null) {
                    onVideosLoaded(videos, prevPage, handledLoad)
                }

            } catch (throwable: Throwable) {
                onLoadFailed(prevPage)
            }

            // This runs after the try/catch, so the loading flags are cleared whether the fetch
            // succeeded or failed.
            if (prevPage == 0) {
                mSwipeRefreshLayout.isRefreshing = false
                loading = false
            } else {
                loadingPrev = false
            }

            // Runs after every load, whatever its result, which switches getPageSize to 10 once
            // both directions have finished a load.
            onNoMoreData(prevPage)
        }
    }

    /**
     * The offset is the id of the first video for direction 1 and of the last video for direction
     * 0, so the server pages outward from the edge of the current list.
     */
    private suspend fun getVideos(direction: Int): List<Video>? {
        return when (fromSource) {
        // 用户的全部作品
            0 -> {
                val userId = UserSession.userId
                val offsetId = (if (direction == 1) videos.first() else videos.last()).id
                ShowApi.getUserExhibitVideos(userId, offsetId, getPageSize(), direction)
            }
        // 用户某个课程的作品
            1 -> {
                ShowApi.getUserMissionExhibitVideos(UserSession.userId, missionId,
                        (if (direction == 1) videos.first() else videos.last()).id, getPageSize(), direction)
            }
            else -> null
        }
    }

    private fun onLoadFailed(direction: Int) {
        if (direction == 1) {
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    private fun onVideosLoaded(list: List<Video>, direction: Int, userInvoked: Boolean) {
        // The spinner is hidden and the list is made visible for either direction.
        mSwipeRefreshLayout.isRefreshing = false
        mRecyclerView.visibility = View.VISIBLE

        if (list.isEmpty()) {
            markNoMore(direction, userInvoked)
        }

        if (direction == 1) {
            if (list.isNotEmpty()) {
                // Older videos are reversed before being put at the front; for example, a result
                // [x, y] for list [v] gives [y, x, v], and the adapter is told about 2 inserts at
                // 0.
                Collections.reverse(list)

                videos.addAll(0, list)
                mRecyclerView.adapter?.notifyItemRangeInserted(0, list.size)
            }
        } else {
            // The size is taken before addAll so the insert range starts at the old end; 4 videos
            // plus 3 new ones notify (4, 3).
            val size = videos.size
            videos.addAll(list)
            mRecyclerView.adapter?.notifyItemRangeInserted(size, list.size)
        }
    }

    private fun onNoMoreData(direction: Int) {
        if (direction == 1) {
            hasMorePrev = false
        } else if (direction == 0) {
            hasMoreNext = false
        }
    }

    /**
     * Page size is 3 while either direction has not finished a load, and 10 after both have.
     */
    private fun getPageSize(): Int {
        if (hasMoreNext || hasMorePrev) {
            return 3
        }

        return 10
    }

    private fun playCurrentVideo() {
        if (!enterTransitionDone) {
            return
        }
        //播放当前页
        mRecyclerView.post { getPageHolder(findFirstVisiblePosition())?.play() }
    }

    // 预加载前后的两个视频
    private fun preloadNeighbors() {
        // For first visible position 5 this preloads 3, 4, 6 and 7; positions without a bound
        // VideoPageHolder give null and are skipped.
        val firstVisiblePosition = findFirstVisiblePosition()

        for (i in 1..2) {
            getPageHolder(firstVisiblePosition - i)?.preload()
            getPageHolder(firstVisiblePosition + i)?.preload()
        }
    }

    override fun onPause() {
        super.onPause()
        // Posted like playCurrentVideo; the page is paused and its loading view hidden.
        mRecyclerView.post {
            getPageHolder(findFirstVisiblePosition())?.pause()
            getPageHolder(findFirstVisiblePosition())?.loadingView?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        playCurrentVideo()
    }

    private fun findFirstVisiblePosition(): Int {
        val firstVisibleItemPosition = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Any negative position from the layout manager is turned into -1.
        return if (firstVisibleItemPosition >= 0) firstVisibleItemPosition else -1
    }

    private fun getPageHolder(position: Int): VideoPageHolder? {
        // Returns null unless the holder bound at that adapter position is a VideoPageHolder.
        val holder = mRecyclerView.findViewHolderForAdapterPosition(position)
        return if (holder !is VideoPageHolder) {
            null
        } else holder
    }

    override fun onDestroy() {
        super.onDestroy()
        SourceTracker.remove("from_douyin")
    }

    override fun onBackPressed() {
        // Stops the current page, then returns the entrance video's JSON as an OK result before
        // finishing with the cover-out animation.
        getPageHolder(findFirstVisiblePosition())?.stop()

        val intent = Intent()
        intent.putExtra("exhibit_cursor_video", getCurrentVideoJson())
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(0, R.anim.exhibit_info_cover_out)
    }

    private fun getCurrentVideoJson(): String? {
        // Matches on the entrance id rather than on the page now shown; the result is null if no
        // video in the list has that id.
        for (video1 in videos) {
            if (video1.id == videoId) {
                return video1.writeJson()
            }
        }
        return null
    }

    companion object {

        var isPendingRefresh: Boolean = false
        var pendingLoadMore: Boolean = false

        /** Set once the user chose to play on mobile data; the no-Wi-Fi prompt is not shown again. */
        var isNoWifiPromptDismissed: Boolean = false
    }


}
