/*
 * Renders the replay answer sheet for a fill-in-the-blank question as one inflated text view.
 * Assigning the question rebuilds the children. Before submission it shows a grey notice that
 * blanks cannot be answered during replay. After submission it shows the first accepted answer set
 * and a label for the user's answer.
 */
package com.vallenix.tutor.live.module.replayquiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.tutor.live.module.replayquiz.ReplayBlankFillingQuestion

import unnamed.R
import unnamed.StringResources
import unnamed.SpannableBuilder as TextSpanBuilder
import unnamed.ViewUtils

/**
 * 录播填空题答案表控件
 */
class ReplayBlankFillingAnswerSheetView @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null,
                                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var blankFillingQuestion: ReplayBlankFillingQuestion? = null
        set(value) {
            field = value
            // A null question leaves the previous children in place, and only the stored field
            // changes.
            if (value == null) return
            // Children are cleared first, so reassigning the question replaces the sheet instead
            // of stacking a second text view under it.
            removeAllViews()
            if (!value.submitted) {
                // 答案没有提交, 不能正常显示答案
                val answerTextView = ViewUtils.inflate(this, R.layout.live_view_quiz_blank) as TextView
                answerTextView.text = TextSpanBuilder.create()
                        .append("回放中暂时不能做填空题")
                        .setColor(StringResources.getColor(R.color.live_color_FF999999)).build()
                this.addView(answerTextView)
            } else {
                // 答案已提交, 显示答案
                val correctAnswerText = value.correctBlankAnswers.asSequence().firstOrNull()?.joinToString("/") ?: ""
                val answerTextView = ViewUtils.inflate(this, R.layout.live_view_quiz_blank) as TextView
                answerTextView.text = TextSpanBuilder.create()
                        .append("正确答案：")
                        .setColor(StringResources.getColor(R.color.live_color_FF333333))
                        .append(correctAnswerText)
                        .setColor(StringResources.getColor(R.color.live_quiz_right))
                        .newLine()
                        .append("你的答案：")
                        .setColor(StringResources.getColor(R.color.live_color_FF333333)).build()
                this.addView(answerTextView)
            }
        }
}
