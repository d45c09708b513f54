/*
 * An ImageView that passes each touch event to a PressableViewHelper, set up from its XML with
 * pressAlpha and normalAlpha attributes, before ImageView's own handling.
 */
package com.bramenia.android.common.widget.pressable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import unnamed.PressableViewHelper
import unnamed.R

class PressableImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

  private val pressableViewHelper = PressableViewHelper(
    this,
    attrs,
    R.styleable.PressableImageView,
    R.styleable.PressableImageView_tutor_pressAlpha,
    R.styleable.PressableImageView_tutor_normalAlpha)


  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    pressableViewHelper.onTouchEvent(event)
    // Whether the event is consumed comes only from ImageView, not from the helper.
    return super.onTouchEvent(event)
  }

}
