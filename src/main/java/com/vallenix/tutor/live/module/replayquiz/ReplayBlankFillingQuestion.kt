/*
 * A replay question carrying the correct blank answers as lists of strings, empty by default, and
 * it overrides none of the base answer flags.
 */
package com.vallenix.tutor.live.module.replayquiz

class ReplayBlankFillingQuestion : ReplayPageQuestion {

    /**
     * 正确答案
     */
    val correctBlankAnswers: List<List<String>>
    
    constructor(correctBlankAnswers: List<List<String>> = emptyList()) {
        this.correctBlankAnswers = correctBlankAnswers
    }
}
