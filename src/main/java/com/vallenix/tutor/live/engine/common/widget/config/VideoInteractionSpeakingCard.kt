package com.vallenix.tutor.live.engine.common.widget.config

import com.vallenix.tutor.live.common.data.BaseData

/**
 * A speaking card of an interactive video, as the widget config lists it.
 */
class VideoInteractionSpeakingCard : BaseData()
