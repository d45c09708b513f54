/*
 * A FrameLayout that hands each touch event to a PressableViewHelper before normal handling. The
 * helper is configured from this view's XML with its pressAlpha and normalAlpha attributes. The
 * class is left open so subclasses keep the behaviour.
 */
package com.bramenia.android.common.widget.pressable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import unnamed.PressableViewHelper
import unnamed.R

open class PressableFrameLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

  private val pressableViewHelper = PressableViewHelper(
    this,
    attrs,
    R.styleable.PressableFrameLayout,
    R.styleable.PressableFrameLayout_tutor_pressAlpha,
    R.styleable.PressableFrameLayout_tutor_normalAlpha)


  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // The helper's return is ignored; FrameLayout alone decides whether the touch is consumed.
    pressableViewHelper.onTouchEvent(event)
    return super.onTouchEvent(event)
  }
}
