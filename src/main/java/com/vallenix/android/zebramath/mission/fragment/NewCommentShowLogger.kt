package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.epoxy.EpoxyModel
import unnamed.Analytics
import unnamed.ca

object NewCommentShowLogger : ca<EpoxyModel<*>, Any> {
  /**
   * Logs the same event on every call, whatever the model.
   */
  override fun a(model: EpoxyModel<*>) {
    Analytics.logEvent("/event/MissionList/shownewcomment")
  }
}
