package unnamed

import android.content.Context
import com.vallenix.android.zebramath.exhibit.data.ShowInfo

/**
 * The exhibit's show info (open, paid, teachers' remark hours), kept across starts in the app's
 * preferences. The show-info view model refreshes it from the server.
 */
object ShowInfoRepository {

    private const val PREFS = "exhibit_show_info"
    private const val KEY = "show.info"

    @get:JvmName("showInfo")
    @set:JvmName("showInfo")
    var showInfo: ShowInfo?
        get() = prefs().getString(KEY, null)?.let {
            try {
                JsonUtils2.fromJson(it, ShowInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            prefs().edit().apply {
                if (value == null) remove(KEY) else putString(KEY, value.writeJson())
            }.apply()
        }

    @JvmStatic
    fun getShowInfo(): ShowInfo? = showInfo

    private fun prefs() = MainThread2.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
