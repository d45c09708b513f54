/*
 * Loads a bundled raw JSON list of areas off the main thread and tracks a stepwise pick through
 * its nested levels. loadAreaList parses the resource and sets chooseList, the current options.
 * addArea appends the picked area to areaList and swaps chooseList for that area's children.
 * clearAreas resets both lists so picking can start again.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.logistics.data.Area
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppHelper
import unnamed.GsonUtils
import unnamed.IoUtils2
import com.airbnb.mvrx.Loading
import io.reactivex.Observable
import unnamed.R
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success

class AreaViewModel(initialState: AreaState) :
    MvRxViewModel<AreaState>(initialState) {

    fun loadAreaList() = withState { state ->
        if (state.request is Loading) {
            return@withState
        }
        val observable = Observable
            .fromCallable {
                val inputStream = AppHelper.getAppResources()
                    .openRawResource(R.raw.china_province_city_district)
                val reader = BufferedReader(InputStreamReader(inputStream))
                // Lines are joined with no separator, which leaves the JSON meaning unchanged
                // because newlines in it are only whitespace.
                val jsonString = reader.lineSequence().joinToString("")
                val list: List<Area> = Gson().fromJson(jsonString, GsonUtils.genericType<List<Area>>())
                IoUtils2.closeQuietly(inputStream)
                IoUtils2.closeQuietly(reader)
                return@fromCallable list
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        execute(observable) {
            // On success a null result becomes an empty chooseList. Loading and Fail only replace
            // request and leave both lists as they were.
            if (it is Success) {
                copy(chooseList = it().orEmpty(), request = it)
            } else {
                copy(request = it)
            }
        }
    }

    fun addArea(area: Area) = setState {
        // For example, picking an area whose children are [a, b] appends it to areaList and makes
        // [a, b] the next choices. An area with null children leaves chooseList empty.
        copy(
            areaList = areaList + area,
            chooseList = area.children.orEmpty()
        )
    }

    fun clearAreas() = setState {
        copy(areaList = emptyList(), chooseList = emptyList())
    }
}
