/*
 * Lets a TextView draw synthetic bold, chosen by the tutor_fakeBold XML attribute; each
 * constructor reads the attribute once and writes the result straight to the view's Paint.
 */
package com.bramenia.android.common.widget.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import unnamed.R

/**
 * {@link TextView#getPaint()} with {@link Paint#setFakeBoldText(true)}.
 *
 */
open class FakeBoldableTextView : TextView {

  private val defaultFakeBold = false

  private var fakeBold: Boolean = defaultFakeBold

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
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FakeBoldableTextView)
      // finally recycles the TypedArray even if reading the attribute throws.
      try {
        fakeBold = typedArray.getBoolean(R.styleable.FakeBoldableTextView_tutor_fakeBold, defaultFakeBold)
      } finally {
        typedArray.recycle()
      }
    }
    // Runs with null attrs too, so the Paint flag is always set, false unless XML turned it on.
    paint.isFakeBoldText = fakeBold
  }

}
