/*
 * Keeps a per-user share-activity link in preferences and refreshes it from the server at most
 * once a day. Creation seeds state from the stored JSON and registers saveLink to write it back.
 * refreshIfNeed checks a stored server-time stamp, fetches off the main thread and folds the
 * Loading, Success or Fail result into state.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.mission.api.ShareActivityApi
import com.vallenix.android.zebramath.mission.data.ShareActivityLink
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import unnamed.MainThreadPoster
import unnamed.NetworkStore
import unnamed.ToastUtils
import unnamed.UserSession

class ShareActivityViewModel(
    initialState: ShareActivityState
) : MvRxViewModel<ShareActivityState>(initialState) {
    /**
     * The user id is read once here, so both keys stay tied to whoever was signed in when the view
     * model was built.
     */
    private val linkKey = "user@${UserSession.userId}.share.activity.link"
    private val refreshTimeKey = "$linkKey.last.refresh.timestamp"
    private val gson = Gson()
    private var link: ShareActivityLink? = null
    private var lastRefreshTime: Long = 0L

    init {
        // Restore the cached link, then persist every later change of it
        setState {
            copy(shareActivityLink = loadLink())
        }
        setCache(
            ShareActivityState::shareActivityLink,
            loadLink()
        ) { saveLink(it) }
    }

    fun refreshIfNeed() = withState { state ->
        if (UserSession.hasUser() && state.request !is Loading) {
            val serverNow = NetworkStore.getInstance().serverTime
            // A missing or non-numeric stored value reads as 0, which lets through any server time
            // at least a day past zero.
            val lastFetchTime = loadLastRefreshTime()

            // Refresh at most once a day (milliseconds)
            if (serverNow - lastFetchTime < 86400000L) {
                // Example: a stored 1,000,000 and a server time of 50,000,000 differ by
                // 49,000,000, which is under the limit, so nothing is fetched.
                return@withState
            }

            val fetchRequest = ShareActivityApi.shareActivityService.getShareActivityLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            // The stamp is saved only on success or 404, so any other error allows a retry on the
            // next call.
            fetchRequest.execute {
                when (it) {
                    is Success -> {
                        saveLastRefreshTime(NetworkStore.getInstance().serverTime)

                        copy(shareActivityLink = it.invoke(), request = it)
                    }
                    is Fail -> {
                        val error = it.error
                        // 404 means there is no activity: remember the check and clear the link
                        if (error is HttpException && error.code() == 404) {
                            saveLastRefreshTime(NetworkStore.getInstance().serverTime)

                            copy(shareActivityLink = null, request = it)
                        } else {
                            // The toast is posted to the main thread; the state records the
                            // failure but keeps the current link.
                            MainThreadPoster.postToMain {
                                ToastUtils.showBottomToast("活动信息获取失败，建议重进该页面")
                            }
                            copy(request = it)
                        }
                    }
                    else -> copy(request = it)
                }
            }
        }
    }

    private fun loadLink(): ShareActivityLink? {
        // A stored JSON null or an absent value yields null.
        return gson.fromJson(CommonPrefStore.get(linkKey), ShareActivityLinkType().type)
    }

    private fun saveLink(link: ShareActivityLink?) {
        this.link = link

        // A null link is written as JSON null, which loadLink reads back as null.
        CommonPrefStore.set(linkKey, gson.toJson(link))
    }

    private fun loadLastRefreshTime(): Long {
        return CommonPrefStore.get(refreshTimeKey)?.toLongOrNull() ?: 0L
    }

    private fun saveLastRefreshTime(time: Long) {
        lastRefreshTime = time

        CommonPrefStore.set(refreshTimeKey, time)
    }

    class ShareActivityLinkType : TypeToken<ShareActivityLink?>()
}
