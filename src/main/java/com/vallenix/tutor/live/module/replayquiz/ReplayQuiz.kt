/*
 * A replay quiz that groups page questions, and every derived flag and count is recomputed from
 * them on each read.
 */
package com.vallenix.tutor.live.module.replayquiz

import com.vallenix.tutor.live.common.data.BaseData

class ReplayQuiz(
        val id: Long = 0,
        val position: Int = 0,
        val questions: List<ReplayPageQuestion> = emptyList(),
        val type: String = ""
) : BaseData() {

    @Transient
    var submitted: Boolean = false
        set(value) {
            // Setting submitted pushes the same value to every question, so the quiz and its
            // questions stay in step.
            field = value
            questions.forEach { it.submitted = value }
        }

    val singleQuestionQuiz: Boolean
        get() = type == "singleQuestion"

    val continusQuestionQuiz: Boolean
        get() = type == "continuous"

    /**
     * Returns -1 until submitted; for example, a submitted quiz with 3 of 5 questions correct
     * gives 3.
     */
    val correctAnswerCount: Int
        get() = if (submitted) questions.count { it.correct } else -1

    val supportAnswerQuestionCount: Int
        get() = questions.count { it.supportAnswer }

    val supportAnswer: Boolean
        get() = questions.any { it.supportAnswer }

    /**
     * Questions that don't support answering are skipped, so a quiz with no answerable questions
     * counts as fully answered.
     */
    val allQuestionsAnswered: Boolean
        get() = questions.none { it.supportAnswer && !it.answered }
}
