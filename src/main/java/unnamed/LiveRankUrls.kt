/*
 * Holds the base URL for rank requests. It is either set directly, or picked once at random: from
 * the test list in debug builds, otherwise from the production list.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid
import java.util.Random

object LiveRankUrls {
    private val baseUrls = arrayListOf(
            "https://rank-a.prod.example",
            "https://rank-b.prod.example",
            "https://rank-c.prod.example",
            "https://rank-d.prod.example")
    private val testBaseUrls = arrayListOf(
            "https://rank-a.test.example",
            "https://rank-b.test.example"
    )
    private lateinit var baseDefaultUrl: String

    fun setBaseUrl(url: String) {
        baseDefaultUrl = url
    }

    /**
     * Throws UninitializedPropertyAccessException unless setBaseUrl or randomBaseUrl ran first.
     */
    fun getBaseUrl():String {
        return baseDefaultUrl
    }

    /**
     * 首次调用时随机选取一个地址，之后固定返回该地址
     */
    fun randomBaseUrl(): String {
        if (!::baseDefaultUrl.isInitialized) {
            baseDefaultUrl = if (LiveAndroid.getSupports().isDebug) {
                // nextInt(size) returns an index from 0 to size - 1, so with two test URLs it is 0
                // or 1.
                testBaseUrls[Random().nextInt(testBaseUrls.size)]
            } else {
                baseUrls[Random().nextInt(baseUrls.size)]
            }
        }
        return baseDefaultUrl
    }
}
