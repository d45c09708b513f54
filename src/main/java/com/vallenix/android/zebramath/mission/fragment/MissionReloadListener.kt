/*
 * Epoxy visibility listener that asks the mission view model to load data each time the watched
 * list model reports a visibility change, reaching the view model through the builder's fragment.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.epoxy.EpoxyModel
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import com.airbnb.epoxy.OnModelVisibilityChangedListener

class MissionReloadListener<T : EpoxyModel<V>, V>(
    private val builder: MissionListBuilder,
    private val missionState: MissionState
) : OnModelVisibilityChangedListener<T, V> {
  override fun onVisibilityChanged(model: T, view: V, percentVisibleHeight: Float, percentVisibleWidth: Float, heightVisible: Int, widthVisible: Int) {
    // The visibility percentages and pixel sizes are ignored, so every callback, at any amount of
    // visibility, calls loadData.
    builder.fragment.missionViewModel.loadData()
  }
}
