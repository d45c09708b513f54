/*
 * Fetches the banners of one type and checks them against a cached list. When they differ, it
 * fetches every banner image on the thread-pool executor before reporting them. Control passes
 * from fetchBanners to onSuccess, then to preloadBanners, and ends in a BannerCallback method on
 * the main thread.
 */
package unnamed

import android.os.AsyncTask

import com.vallenix.android.zebramath.lesson2.banner.api.BannerApi
import com.vallenix.android.zebramath.lesson2.banner.data.Banner

import java.util.LinkedList

object BannerLoader {
    fun preloadBanners(banners: List<Banner>, callback: BannerCallback?) {
        object : AsyncTask<Void, Void, Boolean>() {
            override fun doInBackground(vararg voids: Void?): Boolean {
                for (banner in banners) {
                    try {
                        // The second argument is passed as true for every banner; the images are
                        // only fetched here and are not kept.
                        BitmapLoader2.getInstance().fetchBitmap(banner.imageUrl, true)
                    } catch (e: Throwable) {
                        // One failed image aborts the whole batch, which then ends with onFinished.
                        return false
                    }

                }
                return true
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // A null or false result means one image failed, so no banners are delivered.
                if (result == true) {
                    // The banners are copied into a new LinkedList because the callback takes that
                    // type. The caller's list is not handed over.
                    val newBanners = LinkedList<Banner>()
                    newBanners.addAll(banners)
                    callback?.onBannersLoaded(newBanners)
                } else {
                    callback?.onFinished()
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Compares the lists in order with equals, so [A, B] against [B, A] returns false.
     */
    fun isSameBanners(banners1: List<Banner>, banners2: List<Banner>): Boolean {
        if (banners1.size != banners2.size) {
            return false
        }

        for (i in banners1.indices) {
            if (banners1[i] != banners2[i]) {
                return false
            }
        }

        return true
    }

    fun fetchBanners(type: Int, cachedBanners: List<Banner>?, callback: BannerCallback?) {
        BannerApi.buildGetBannersCall(type).enqueue(object : ApiCallback2<List<Banner>>() {
            override fun onSuccess(banners: List<Banner>?) {
                super.onSuccess(banners)
                if (banners != null && !banners.isEmpty()) {
                    var needUpdate = false
                    // A missing or empty cache always leads to a preload.
                    if (CollectionUtils2.isCollectionEmpty(cachedBanners) || cachedBanners == null || cachedBanners.isEmpty()) {
                        needUpdate = true
                    } else if (!isSameBanners(banners, cachedBanners)) {
                        needUpdate = true
                    }

                    if (needUpdate) {
                        preloadBanners(banners, callback)
                        // Returns early, so onFinished is skipped here; preloadBanners reports
                        // completion itself. Banners that match the cache fall through and only
                        // get onFinished.
                        return
                    }
                } else {
                    // A null or empty response reports onEmpty and then onFinished. It also clears
                    // the stored banners of this type if the cache had any.
                    callback?.onEmpty()
                    if (!CollectionUtils2.isCollectionEmpty(cachedBanners)) {
                        BannerPrefs.removeBanner(type)
                    }
                }
                callback?.onFinished()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed request leaves the cache as it is and reports only completion.
                callback?.onFinished()
            }
        })
    }
}
