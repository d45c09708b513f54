/*
 * Holds one lazily created Boolean LiveData that lasts as long as this ViewModel.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class LiveRankViewModel : ViewModel() {
    val classDismissed: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
}
