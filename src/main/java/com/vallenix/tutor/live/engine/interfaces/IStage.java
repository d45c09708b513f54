/*
 * Describes one stage by its type and its start and end times, with each stage type mapped to and
 * from a fixed integer code.
 */
package com.vallenix.tutor.live.engine.interfaces;

import android.util.SparseArray;

import com.vallenix.tutor.live.common.interfaces.UnProguard;

public interface IStage extends UnProguard {
    StageType getStageType();
    long getStartTime();
    long getEndTime();

    enum StageType {
        UNKNOWN(0),
        PRE_CLASS(1),
        LESSON(2),
        RECESS(3),
        QA(4),
        POST_CLASS(5);
        /**
         * Filled once by the static block below with every constant, so fromValue is a keyed
         * lookup instead of a scan over values().
         */
        private static final SparseArray<StageType> VALUE2TYPE = new SparseArray<>();
        static {
            for (StageType type : values()) {
                VALUE2TYPE.put(type.getValue(), type);
            }
        }
        private int value;
        StageType(int value) {
            this.value = value;
        }
        public final int getValue() {
            return value;
        }

        /**
         * A code with no constant, such as 7 or -1, falls back to UNKNOWN, which also owns code 0.
         */
        public static StageType fromValue(int value) {
            return VALUE2TYPE.get(value, UNKNOWN);
        }
    }

}
