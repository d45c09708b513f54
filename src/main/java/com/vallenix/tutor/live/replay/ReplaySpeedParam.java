/*
 * Replay speed multipliers from 0.8x to 2x; next cycles through them in declaration order.
 */
package com.vallenix.tutor.live.replay;

public enum ReplaySpeedParam {

    X080(0.8F), X100(1.0F), X125(1.25F), X150(1.5F), X200(2.0F);

    private final float mSpeed;

    ReplaySpeedParam(float speed) {
        this.mSpeed = speed;
    }

    public final float getSpeed() {
        return mSpeed;
    }

    public final ReplaySpeedParam next() {
        // Seeding with X200 wraps X200 round to X080; every other value returns its successor,
        // e.g. X125 gives X150.
        ReplaySpeedParam next = X200;
        for (ReplaySpeedParam s : values()) {
            if (next == this) {
                return s;
            }
            next = s;
        }
        return this;
    }


}
