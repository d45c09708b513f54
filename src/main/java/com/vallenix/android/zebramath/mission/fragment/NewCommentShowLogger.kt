/*
 * Stateless singleton Epoxy visibility listener that records an analytics event each time its
 * attached model reports a visibility change.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.epoxy.EpoxyModel
import unnamed.Analytics
import com.airbnb.epoxy.OnModelVisibilityChangedListener

object NewCommentShowLogger : OnModelVisibilityChangedListener<EpoxyModel<Any>, Any> {
  override fun onVisibilityChanged(model: EpoxyModel<Any>, view: Any, percentVisibleHeight: Float, percentVisibleWidth: Float, heightVisible: Int, widthVisible: Int) {
    // This fires on every callback whatever the visible share, so one model can log the event more
    // than once.
    Analytics.logEvent("/event/MissionList/shownewcomment")
  }
}
