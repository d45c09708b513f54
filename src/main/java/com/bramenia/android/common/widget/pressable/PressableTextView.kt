/*
 * Combines fake-bold text support from FakeBoldableTextView with touch feedback from a
 * PressableViewHelper. Each constructor first lets the parent apply its own attributes, then
 * builds the helper from the same attribute set. Every touch goes to the helper before the text
 * view's normal handling.
 */
package com.bramenia.android.common.widget.pressable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.bramenia.android.common.widget.text.FakeBoldableTextView

import unnamed.PressableViewHelper
import unnamed.R

class PressableTextView : FakeBoldableTextView {

  /**
   * Set in applyAttributes after super returns; using it before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var pressableViewHelper: PressableViewHelper

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    applyAttributes(attrs)
  }

  constructor(context: Context?) : super(context) {
    applyAttributes(null)
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    applyAttributes(attrs)
  }

  private fun applyAttributes(attrs: AttributeSet?) {
    pressableViewHelper = PressableViewHelper(
      this,
      attrs,
      R.styleable.PressableTextView,
      R.styleable.PressableTextView_tutor_pressAlpha,
      R.styleable.PressableTextView_tutor_normalAlpha)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    pressableViewHelper.onTouchEvent(event)
    return super.onTouchEvent(event)
  }
}
