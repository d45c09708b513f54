package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.epoxy.EpoxyModel
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import unnamed.ca

class MissionReloadListener<T : EpoxyModel<*>, V>(
    private val builder: MissionModelBuilder,
    private val missionState: MissionState
) : ca<T, V> {
  /**
   * Every call triggers loadData on the fragment's missionViewModel, whatever model is passed.
   */
  override fun a(model: T) {
    builder.fragment.missionViewModel.loadData()
  }
}
