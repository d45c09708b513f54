/*
 * Loads the cached referral list and new-items flag from user preferences into state, writes each
 * back whenever it changes, then starts a fetch from the API. refresh skips while a fetch is
 * loading, and a successful non-empty result replaces the list. setRedDotShown clears the flag.
 */
package com.vallenix.android.zebramath.misc.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.misc.api.ReferralApi
import com.vallenix.android.zebramath.misc.data.Referral
import com.vallenix.android.zebramath.storage.UserPrefStore
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success

class ReferralViewModel(initialState: ReferralState) : MvRxViewModel<ReferralState>(initialState) {
  private val listKey = "referral_list"
  private val hasNewKey = "referral_has_new"
  private val gson = Gson()

  init {
    // When Gson yields null here, the copy below substitutes an empty list.
    val list = gson.fromJson<List<Referral>>(UserPrefStore.get(listKey), ReferralListTypeToken().type)
    // Any stored text other than "true", in any letter case, reads as false, as does a missing
    // value.
    val hasNew = UserPrefStore.get(hasNewKey)?.toBoolean() ?: false

    setState {
      copy(
              hasNew = hasNew,
              referralList = list ?: emptyList()
      )
    }

    // Persist the cached values whenever they change
    selectSubscribe(ReferralState::referralList) {
      UserPrefStore.set(listKey, gson.toJson(it))
    }
    selectSubscribe(ReferralState::hasNew) {
      UserPrefStore.set(hasNewKey, it)
    }

    refresh()
  }

  fun refresh() {
    withState { state ->
      if (state.request is Loading) return@withState

      ReferralApi.service.getInvitations()
              .subscribeOn(Schedulers.io())
              .execute { request ->
                if (request is Success) {
                  val data = request()
                  // Null or empty data updates only request, so the cached list
                  // stays. A longer list sets hasNew: 3 cached and 5 received gives true.
                  if (data == null || data.isNullOrEmpty()) copy(request = request)
                  else copy(
                          hasNew = hasNew || data.size > referralList.size,
                          referralList = data,
                          request = request
                  )
                } else {
                  copy(request = request)
                }
              }
    }
  }

  /**
   * Clears the new-items flag, and the hasNew subscription then writes false to preferences.
   */
  fun setRedDotShown() {
    setState {
      copy(hasNew = false)
    }
  }
}
