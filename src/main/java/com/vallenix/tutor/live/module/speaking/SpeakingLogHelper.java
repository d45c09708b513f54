/*
 * Holds SpeakingType, an enum whose three constants each carry a fixed label string that getType
 * returns.
 */
package com.vallenix.tutor.live.module.speaking;

public final class SpeakingLogHelper {

    public enum SpeakingType {
        UNKNOWN("unknown"),
        WIDGET("primary-widget"),
        OLD("old");
        
        String type;

        private SpeakingType(String type) {
            this.type = type;
        }

        public final String getType() {
            return this.type;
        }
    }
}
