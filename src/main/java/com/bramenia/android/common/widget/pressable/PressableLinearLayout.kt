/*
 * A LinearLayout that passes each touch event to a PressableViewHelper, built from its XML
 * pressAlpha and normalAlpha attributes, before LinearLayout handles the touch itself.
 */
package com.bramenia.android.common.widget.pressable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import unnamed.PressableViewHelper
import unnamed.R

class PressableLinearLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

  private val pressableViewHelper = PressableViewHelper(
    this,
    attrs,
    R.styleable.PressableLinearLayout,
    R.styleable.PressableLinearLayout_tutor_pressAlpha,
    R.styleable.PressableLinearLayout_tutor_normalAlpha)


  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    pressableViewHelper.onTouchEvent(event)
    // The helper's result is dropped, so click and long-press handling stay as in LinearLayout.
    return super.onTouchEvent(event)
  }

}
