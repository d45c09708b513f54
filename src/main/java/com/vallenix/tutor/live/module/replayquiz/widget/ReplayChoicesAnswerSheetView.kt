/*
 * Shows a choice question's answer sheet during replay, either as tappable option letters or, once
 * submitted, as the graded result. Assigning choiceQuestion clears the layout and calls one of the
 * two builders. In option mode, each child's tag and position both equal its option index. The
 * click listeners rely on that to map a view back to selectedOptionIndexes, which they edit in
 * place on the question itself, so a later reassignment redraws the same selection.
 */
package com.vallenix.tutor.live.module.replayquiz.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.tutor.live.module.replayquiz.ReplayChoiceQuestion

import unnamed.R
import unnamed.StringResources
import unnamed.SpannableBuilder as TextSpanBuilder
import unnamed.ViewUtils

class ReplayChoicesAnswerSheetView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var choiceQuestion: ReplayChoiceQuestion? = null
        set(value) {
            field = value
            if (value == null) return
            removeAllViews()
            if (value.submitted) {
                setupAnswerStatusView(value) // 显示提交之后的选择答案和正确答案, 答案正确和错误的样式
            } else {
                setupOptionsView(value) // 显示选择答案
            }

        }

    /**
     * Keeps at most one option selected. A tap on a new option first deselects the previous child,
     * found by its stored index, then records the new one.
     */
    private val singleChoiceClickListener = View.OnClickListener { view ->
        val choiceQuestion = choiceQuestion ?: return@OnClickListener
        val selectedOptionIndexes = choiceQuestion.selectedOptionIndexes ?: return@OnClickListener
        val index = view.tag as Int
        // 如果已经选择了这个选择, 直接忽略
        if (index in selectedOptionIndexes) return@OnClickListener

        if (selectedOptionIndexes.isNotEmpty()) {
            // 如果已经选中了某一个选择, 应该把这个选中状态去掉, 才能处理后续的点击事件
            getChildAt(selectedOptionIndexes.first()).isSelected = false
            selectedOptionIndexes.clear()
        }

        // 修改当前点击的选择的状态, 使其选中
        view.isSelected = true
        selectedOptionIndexes += index
    }

    /**
     * Toggles the tapped option on or off, so any number of options can be selected at once.
     */
    private val multiChoiceClickListener = View.OnClickListener { view ->
        val choiceQuestion = choiceQuestion ?: return@OnClickListener
        val selectedOptionIndexes = choiceQuestion.selectedOptionIndexes ?: return@OnClickListener
        val index = view.tag as Int
        // 如果已经选择了这个选择, 则点击后取消
        if (index in selectedOptionIndexes) {
            // Child position matches the option index, so this child is the tapped view itself.
            getChildAt(index).isSelected = false
            selectedOptionIndexes -= index
            return@OnClickListener
        }

        // 修改当前点击的选择的状态, 使其选中
        view.isSelected = true
        selectedOptionIndexes += index
    }

    private fun setupAnswerStatusView(choiceQuestion: ReplayChoiceQuestion) {
        val answerTextView = ViewUtils.inflate(this, R.layout.live_view_quiz_blank) as TextView
        this.addView(answerTextView)

        // Indexes are sorted and mapped to letters by adding 65, the ASCII code of 'A', so a
        // selection of {2, 0} becomes "AC".
        val userAnswerString = choiceQuestion.selectedOptionIndexes
                .asSequence()
                .sorted()
                .joinToString("") { (it + 65).toChar().toString() }

        val correctAnswerString = choiceQuestion.correctOptionIndexes
                .asSequence()
                .sorted()
                .joinToString("") { (it + 65).toChar().toString() }

        val builder = TextSpanBuilder.create()
        // When the answer is correct, the user's letters are shown as the correct answer on one
        // line. Otherwise the correct letters and the user's letters appear on two lines in
        // different colours.
        if (choiceQuestion.correct) {
            // 正确
            builder.append("正确答案：").setColor(StringResources.getColor(R.color.live_color_FF333333))
                    .append(userAnswerString).setColor(StringResources.getColor(R.color.live_quiz_right))
        } else {
            // 错误
            builder.append("正确答案：").setColor(StringResources.getColor(R.color.live_color_FF333333))
                    .append(correctAnswerString).setColor(StringResources.getColor(R.color.live_quiz_right)).newLine()
                    .append("你的答案：").setColor(StringResources.getColor(R.color.live_color_FF333333))
                    .append(userAnswerString).setColor(StringResources.getColor(R.color.live_quiz_wrong))
        }
        answerTextView.text = builder.build()
    }

    /**
     * 没有点击提交按钮的状态显示
     */
    private fun setupOptionsView(choiceQuestion: ReplayChoiceQuestion) {
        // 显示供用户点击的选项
        val optionCount = choiceQuestion.optionCount
        val isSingleChoiceQuestion = choiceQuestion.isSingleChoiceQuestion
        // 创建所有的选项View
        val layoutId = if (isSingleChoiceQuestion)
            R.layout.live_view_option_single_choice else R.layout.live_view_option_multi_choice
        // Views are inflated in index order into the emptied layout, so child i is option i and is
        // labelled 'A' + i.
        for (i in 0 until optionCount) {
            val optionView = ViewUtils.inflate(this, layoutId) as TextView
            optionView.text = ('A' + i).toString()
            this.addView(optionView)
        }
        // 设置所有选项的状态
        for (i in 0 until optionCount) {
            val optionView = getChildAt(i)
            optionView.tag = i
            val selectedOptionIndexes = choiceQuestion.selectedOptionIndexes
            // State is reset explicitly because the selection is restored from the question and
            // not taken from the inflated layout's defaults.
            optionView.isEnabled = true
            optionView.isSelected = i in selectedOptionIndexes
            optionView.isActivated = false
            optionView.setOnClickListener(if (isSingleChoiceQuestion)
                singleChoiceClickListener else multiChoiceClickListener)
        }
    }
}
