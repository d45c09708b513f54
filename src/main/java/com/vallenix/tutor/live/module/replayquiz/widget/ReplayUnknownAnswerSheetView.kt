/*
 * Provides an empty LinearLayout with the standard view constructors and no content or question
 * binding of its own.
 */
package com.vallenix.tutor.live.module.replayquiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ReplayUnknownAnswerSheetView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr)
