/*
 * Describes a read-only single-question quiz: whether it is available, its state, start time, id
 * and Biz, with the state carried as an integer code.
 */
package com.vallenix.tutor.live.engine.interfaces;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.userdata.Biz;

public interface ISingleQuestionQuizState extends UnProguard {
    enum State {
        UNKNOWN(-50),
        INIT(0),
        ING(100),
        STOPPED(125),
        SHOW_RANK(150),
        END(200);
        private int value;
        State(int value) {
            this.value = value;
        }
        public final int getValue() {
            return value;
        }

        /**
         * Scans all six constants in turn; any code that matches none, for example 50, returns
         * UNKNOWN rather than null, so callers never get null back.
         */
        public static State fromValue(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    };

    Boolean getAvailable();
    State getState() ;
    long getStartTime() ;
    long getQuizId() ;
    Biz getBiz() ;
}
