/*
 * Tracks an attendance phase as a State enum and maps it to and from the integer state field of
 * CommonProto.FullAttendanceStateProto. parse decodes a stream through fromProto, and serialize
 * encodes through toProto and returns the byte count. A null state means the message carried no
 * state, and such an instance is written back without one.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FullAttendanceState implements IUserData {

    /**
     * Each phase carries the integer written to the message: 0, 100 or 200.
     */
    public enum State {
        INIT(0),
        SHOW_RANK(100),
        END(200);

        private int value;

        private State(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Searches the three constants in order; an unknown number such as 150 falls back to INIT
         * rather than failing.
         */
        public static State fromValue(int value) {
            for (State s : State.values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return INIT;
        }
    }

    private State state;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.FullAttendanceStateProto resultMsg = CommonProto.FullAttendanceStateProto
                    .parseFrom(inputStream);
            return fromProto(resultMsg);
        } catch (InvalidProtocolBufferException e) {
        }
        // Returned for malformed input, and the parse error is not logged.
        return null;
    }

    public FullAttendanceState fromProto(CommonProto.FullAttendanceStateProto resultMsg) {
        // An absent state gives null, which stays distinct from a present 0, which gives INIT.
        state = resultMsg.hasState() ? State.fromValue(resultMsg.getState()) : null;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.FullAttendanceStateProto msg = toProto();
        msg.writeTo(outputStream);
        return msg.getSerializedSize();
    }

    public CommonProto.FullAttendanceStateProto toProto() {
        CommonProto.FullAttendanceStateProto.Builder builder =
                CommonProto.FullAttendanceStateProto.newBuilder();
        // Skipping null keeps the field absent, so a round trip preserves the difference between
        // no state and INIT.
        if (state != null) {
            builder.setState(state.getValue());
        }
        return builder.build();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "FullAttendanceState{" +
                "state=" + state +
                '}';
    }

    @Override
    public int getType() {
        return 290;
    }

}
