/*
 * Saves the mall commodity list and trolley data as JSON lists in MallDatabase's common pref
 * table, using PrefStore's saveList and loadList with Gson type tokens.
 */
package unnamed

import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta
import com.vallenix.android.zebramath.mall.data.TrolleyData
import com.google.gson.reflect.TypeToken

object TrolleyStore : PrefStore() {
    /**
     * Only written here; this object has no matching loader for "commodity.list".
     */
    fun saveCommodityBundleMetaList(commodityBundleMetas: List<CommodityBundleMeta>?) {
        saveList(
            getPrefStore(),
            "commodity.list",
            commodityBundleMetas,
            object : TypeToken<List<CommodityBundleMeta>>() {})
    }

    /**
     * Shares the "trolley.data.list" key with saveTrolleyData; the two must stay equal for saved
     * data to load back.
     */
    fun getTrolleyData(): MutableList<TrolleyData>? {
        return loadList(
            getPrefStore(),
            "trolley.data.list",
            object : TypeToken<List<TrolleyData>>() {})
    }

    fun saveTrolleyData(trolleyData: List<TrolleyData>?) {
        saveList(
            getPrefStore(),
            "trolley.data.list",
            trolleyData,
            object : TypeToken<List<TrolleyData>>() {})
    }

    @JvmStatic
    fun getPrefStore(): PrefsStore {
        return MallDatabase.getCommonPref()
    }

    /**
     * Hands PrefStore the current UserSession.userId as the pref id.
     */
    override fun getPrefId(): Int {
        return UserSession.userId
    }
}
