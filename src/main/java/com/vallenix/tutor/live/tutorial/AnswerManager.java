/*
 * Plain data types for answers to in-class exercises: each answer holds a question id, an answer
 * string and an elapsed time, and an exercise holds a list of answers.
 */
package com.vallenix.tutor.live.tutorial;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

public final class AnswerManager {

    public static class QuestionAnswer extends BaseData {
        public int questionId;
        public String answer;
        public int elapsedTime;

        /**
         * Equality and hash both use questionId alone, so two answers to the same question count
         * as duplicates in hash-based sets and maps.
         */
        @Override
        public boolean equals(Object obj) {
            return this.questionId == ((QuestionAnswer) obj).questionId;
        }

        @Override
        public int hashCode() {
            return this.questionId;
        }
    }

    public static class InClassExercise extends BaseData {
        public List<QuestionAnswer> questions;
    }
}
