/*
 * Defines the numeric codes used for keynote data: four enums for question roles, inserted-page
 * kinds, section types and page kinds, and two classes that wrap raw numbers. Each enum fills a
 * static map from its number to its constant once, when the enum is first initialized, and fromInt
 * reads that map. toInt gives the number back for storage or transport. KeynoteSectionType also
 * acts as a factory that chooses which section object to build for a type.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata.keynote;

import java.util.HashMap;
import java.util.Map;

import unnamed.QuestionSection;
import unnamed.KeynoteSection;
import unnamed.KeynoteSectionContainer;

public final class CommonEnum
{
    public static enum QuestionRole
    {
        EXAMPLE(1),     // 例题
        VARIANT(2),     // 变式题
        INCORRECT(3),   // 错题
        EXERCISE(4),    // 文科基础
        SOLUTION(5),    // 文科课后真题
        EXPRESS(6);     // 快速批改

        private final int value;
        /**
         * Filled once by the static block below, after all constants exist, and only read
         * afterwards.
         */
        private static final Map<Integer, QuestionRole> INT2VALUE = new HashMap<>();

        static
        {
            for (QuestionRole i : values())
            {
                INT2VALUE.put(i.toInt(), i);
            }
        }

        QuestionRole(int value)
        {
            this.value = value;
        }

        public final int toInt()
        {
            return value;
        }

        public static QuestionRole fromInt(int value)
        {
            // Returns null for any number without a constant, for example fromInt(7), so callers
            // must check the result before using it.
            return INT2VALUE.get(value);
        }
    }

    public static enum InsertedPageType
    {
        BLANK_PAGE(1),
        IMAGE(2),
        EXERCISE_REPORT(3);

        private final int value;
        private static final Map<Integer, InsertedPageType> INT2VALUE = new HashMap<>();

        static
        {
            for (InsertedPageType i : values())
            {
                INT2VALUE.put(i.toInt(), i);
            }
        }

        InsertedPageType(int value)
        {
            this.value = value;
        }

        public final int toInt()
        {
            return value;
        }

        public static InsertedPageType fromInt(int value)
        {
            // Returns null for any number other than 1 to 3.
            return INT2VALUE.get(value);
        }
    }

    public static enum KeynoteSectionType
    {
        UNKNOWN(0),
        TITLE(1),
        PRECLASS_REPORT(2),
        ZHONGKAO_STATISTICS(3),
        AGENDA(4),
        SUMMARY(5),
        IMAGE(6),
        KEYPOINT_DESC(7),
        QUESTION(8),
        TYPICAL_QUESTION_SET(9),
        START_EXERCISE(10),
        EXERCISE_QUESTION_SET(11),
        EXERCISE_REPORT(12),
        EXERCISE_SOLUTION_SET(13), // 文科“回顾”页的当堂讲解
        EXERCISE(14),
        GAOKAO_EXPRESS(15),
        GAOKAO_STATISTICS(16),
        QUESTION_WITH_SOLUTION_SET(17), //文科的课后作业
        UPLOAD_RESOURCE(18),
        ALL_CORRECT(19),
        KNOWLEDGE_DIAGRAM(20), //文科的知识结构图
        KNOWLEDGE (21), //文科的知识点
        PARADIGM(22),  //文科题型
        KNOWLEDGE_SET(23),
        PARADIGM_SET(24),
        TIME_DISTRIBUTION(25),  //文科时间分布
        ;

        private final int value;
        private static final Map<Integer, KeynoteSectionType> INT2VALUE = new HashMap<>();

        static
        {
            for (KeynoteSectionType i : values())
            {
                INT2VALUE.put(i.toInt(), i);
            }
        }

        KeynoteSectionType(int value)
        {
            this.value = value;
        }

        public final int toInt()
        {
            return value;
        }

        public static KeynoteSectionType fromInt(int value)
        {
            // Unlike the sibling enums, an unmapped number gives UNKNOWN instead of null:
            // fromInt(99) yields UNKNOWN, while fromInt(11) yields EXERCISE_QUESTION_SET.
            if (INT2VALUE.containsKey(value))
            {
                return INT2VALUE.get(value);
            }

            return UNKNOWN;
        }

        /**
         * Builds the empty section object for this type. QUESTION gets a QuestionSection, and the
         * eight types tested in isSectionContainer get a KeynoteSectionContainer that carries the
         * type. Every other type, UNKNOWN included, gets a plain KeynoteSection. A new type that
         * should hold child sections must be added to isSectionContainer, or it will be built as a
         * plain section.
         */
        public final KeynoteSection newSection()
        {
            if (this == QUESTION)
            {
                return new QuestionSection();
            }
            else if (isSectionContainer())
            {
                return new KeynoteSectionContainer(this);
            }
            else
            {
                return new KeynoteSection(this);
            }
        }

        private boolean isSectionContainer()
        {
            return this == EXERCISE_QUESTION_SET || this == EXERCISE || this == EXERCISE_SOLUTION_SET
                    || this == GAOKAO_EXPRESS || this == TYPICAL_QUESTION_SET
                    || this == KNOWLEDGE_SET || this == QUESTION_WITH_SOLUTION_SET
                    || this == PARADIGM_SET;
        }
    }


    public static enum PageType
    {
        BLANK(1),
        IMAGE(2),
        PDF(3);

        private final int value;
        private static final Map<Integer, PageType> INT2VALUE = new HashMap<>();

        static
        {
            for (PageType i : values())
            {
                INT2VALUE.put(i.toInt(), i);
            }
        }

        PageType(int value)
        {
            this.value = value;
        }

        public final int toInt()
        {
            return value;
        }

        public static PageType fromInt(int value)
        {
            // Returns null for any number other than 1 to 3.
            return INT2VALUE.get(value);
        }
    }

    /**
     * The kind of an app a member has entered, kept as its number so every code survives a round
     * trip.
     */
    public static final class AppType
    {
        private final int value;

        private AppType(int value)
        {
            this.value = value;
        }

        public final int toInt()
        {
            return value;
        }

        /**
         * Wraps any number, including one with no known meaning, in a new object. No equals is
         * defined here, so compare two values through toInt rather than with ==.
         */
        public static AppType fromInt(int value)
        {
            return new AppType(value);
        }

        @Override
        public String toString()
        {
            return "AppType(" + value + ")";
        }
    }

    /**
     * Where the class stands with its exercise, kept as its number; 0 is BEFORE.
     */
    public static final class ExerciseStatus
    {
        public static final ExerciseStatus BEFORE = new ExerciseStatus(0);

        private final int value;

        private ExerciseStatus(int value)
        {
            this.value = value;
        }

        public final int toInt()
        {
            return value;
        }

        /**
         * Only 0 returns the shared BEFORE constant, so == BEFORE works for that value. Every
         * other number gets a new object, which must be compared through toInt.
         */
        public static ExerciseStatus fromInt(int value)
        {
            return value == BEFORE.value ? BEFORE : new ExerciseStatus(value);
        }

        @Override
        public String toString()
        {
            return "ExerciseStatus(" + value + ")";
        }
    }
}
