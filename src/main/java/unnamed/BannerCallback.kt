/*
 * Receives the outcome of a banner load: a loaded list, an empty response, or completion.
 */
package unnamed

import com.vallenix.android.zebramath.lesson2.banner.data.Banner

import java.util.LinkedList

interface BannerCallback {
    fun onBannersLoaded(banners: LinkedList<Banner>)
    fun onEmpty()
    fun onFinished()
}
