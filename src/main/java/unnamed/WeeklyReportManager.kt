/*
 * Caches the weekly report list per user in preferences and drives the "has new report" flag of a
 * shared view model. refreshReports fetches from WeeklyApi, and saveReports stores the result and
 * recomputes the flag. hasRecentReport reads the stored list back through isRecentUnvisited, which
 * also reads the visited list.
 */
package unnamed

import android.annotation.SuppressLint
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.vallenix.android.zebramath.weekly.api.WeeklyApi
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta
import com.vallenix.android.zebramath.weekly.viewmodel.NewWeeklyState
import com.vallenix.android.zebramath.weekly.viewmodel.NewWeeklyViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

object WeeklyReportManager {
    val gson = Gson()
    private var cachedReports: List<WeeklyAnalysisReportMeta> = emptyList()
    /**
     * Built on first use with the flag from whatever is stored then; saveReports keeps it current
     * afterwards.
     */
    val viewModel: NewWeeklyViewModel by lazy { NewWeeklyViewModel(NewWeeklyState(hasRecentReport())) }
    var visitedReports: List<WeeklyAnalysisReportMeta> = emptyList()
    /**
     * The keys embed the user id, so each user's lists are stored apart.
     */
    val visitedListKey: String
        get() = "user@${UserSession.userId}.visited.weekly.list"
    private val weeklyListKey: String
        get() = "user@${UserSession.userId}.weekly.list"
    private val weeklyListLastLoadKey: String
        get() = "user@${UserSession.userId}.weekly.list.last.load.time"

    fun loadReports(): List<WeeklyAnalysisReportMeta> {
        // A missing preference makes Gson return null, which becomes an empty list.
        return gson.fromJson(
            CommonPrefStore.get(weeklyListKey),
            object : TypeToken<List<WeeklyAnalysisReportMeta>>() {}.type
        ) ?: emptyList()
    }

    fun saveReports(value: List<WeeklyAnalysisReportMeta>) {
        cachedReports = value
        CommonPrefStore.set(WeeklyReportManager.weeklyListKey, gson.toJson(value))
        // Runs after the write because hasRecentReport reads the list back from preferences.
        viewModel.setHasNew(hasRecentReport())
    }

    fun loadVisitedReports(): List<WeeklyAnalysisReportMeta> {
        val json = CommonPrefStore.get(visitedListKey)
        return gson.fromJson(
            json, object : TypeToken<List<WeeklyAnalysisReportMeta>>() {}.type
        ) ?: emptyList()
    }

    @SuppressLint("CheckResult")
    fun refreshReports(isForced: Boolean) {
        if (!UserSession.hasUser()) {
            return
        }
        val lastLoad =
            CommonPrefStore.get(weeklyListLastLoadKey)?.toLongOrNull() ?: 0L
        // Unless forced, this skips the fetch if the last load was under 5 minutes (300,000 ms)
        // ago by server time.
        if (!isForced && NetworkStore.getInstance().serverTime - lastLoad < 5 * 60 * 1000) {
            return
        }

        // Fetches up to 15 reports off the main thread and saves them on it; a null list is saved
        // as empty, and errors are only logged.
        WeeklyApi.weeklyService.getWeeklyList(
            limit = 15
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Logger.error(WeeklyReportManager, "loadWeekly error", it) }, onNext = {
                saveReports(it.weeklyAnalysisReportMetas ?: emptyList())
            })
    }

    fun hasRecentReport(): Boolean {
        return loadReports().any {
            it.isRecentUnvisited()
        }
    }
}
