/*
 * A choice question that supports answering, counts any selection as answered, and is correct only
 * when the selected set equals the correct set.
 */
package com.vallenix.tutor.live.module.replayquiz

class ReplayChoiceQuestion(
        val optionCount: Int = 0,
        val correctOptionIndexes: Set<Int> = emptySet()
) : ReplayPageQuestion() {

    override val supportAnswer: Boolean = true

    @Transient
    val selectedOptionIndexes: MutableSet<Int> = LinkedHashSet<Int>()

    override val answered: Boolean
        get() = selectedOptionIndexes.isNotEmpty()

    /**
     * Set equality ignores order, so correct {0, 2} matches selections 2 then 0, but not {0, 1,
     * 2}.
     */
    override val correct: Boolean
        get() = correctOptionIndexes == selectedOptionIndexes

    val isSingleChoiceQuestion: Boolean
        get() = type == 1
}
