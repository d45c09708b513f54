package com.vallenix.tutor.live.engine.common.userdata.widget

import com.vallenix.tutor.live.common.interfaces.UnProguard

/**
 * Base of the data a widget config, state or event carries, parsed from its JSON by field name.
 */
open class WidgetData : UnProguard
