package com.vallenix.tutor.live.common.data.episode;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * One stage of a recorded class in the replay summary: its type code and where it starts and
 * ends on the replay timeline (npt, ms).
 */
public class LiveStage extends BaseData {
    private int type;
    private long startNpt;
    private long endNpt;

    public int getType() {
        return type;
    }

    public long getStartNpt() {
        return startNpt;
    }

    public long getEndNpt() {
        return endNpt;
    }

    /** The stage type codes, as the room's stages use them (IStage.StageType). */
    public enum LIVE_STAGE {
        UNKNOWN(0),
        PRE_CLASS(1),
        LESSON(2),
        RECESS(3),
        QA(4),
        POST_CLASS(5);

        private final int value;

        LIVE_STAGE(int value) {
            this.value = value;
        }

        /** UNKNOWN for a code with no constant. */
        public static LIVE_STAGE getStage(int value) {
            for (LIVE_STAGE stage : values()) {
                if (stage.value == value) {
                    return stage;
                }
            }
            return UNKNOWN;
        }
    }
}
