/*
 * Holds a score on/off state and a rank id for TeamScoreStateProto. fromProto turns a missing
 * state into null and a missing rank id into -1. toProto writes the state when it is non-null, and
 * the rank id only when it is above 0. Setters let a caller build an outgoing value before
 * serialize. The nested enum maps each state to its numeric wire value.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeamScoreState implements IUserData {
    private ScoreState state;
    private long rankId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.TeamScoreStateProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public TeamScoreState fromProto(UserDatasProto.TeamScoreStateProto proto) {
        // An absent state becomes null, but a present, unrecognised number becomes CLOSE through
        // fromValue.
        this.state = proto.hasState() ? ScoreState.fromValue(proto.getState()) : null;
        this.rankId = proto.hasRankId() ? proto.getRankId() : -1;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.TeamScoreStateProto data = toProto();
        data.writeTo(outputStream);
        return data.getSerializedSize();
    }

    public UserDatasProto.TeamScoreStateProto toProto() {
        UserDatasProto.TeamScoreStateProto.Builder builder = UserDatasProto.TeamScoreStateProto.newBuilder();

        if (state != null) {
            builder.setState(state.value);
        }

        // Stricter than the negative check in TeamScoreRankUpdated: here both 0 and the -1
        // sentinel are left out of the message.
        if (rankId > 0) {
            builder.setRankId(rankId);
        }

        return builder.build();
    }

    public ScoreState getState() {
        return state;
    }

    public void setState(ScoreState state) {
        this.state = state;
    }

    public long getRankId() {
        return rankId;
    }

    public void setRankId(long rankId) {
        this.rankId = rankId;
    }

    @Override
    public String toString() {
        return "TeamScoreState{" +
                "state=" + state +
                ", rankId=" + rankId +
                '}';
    }

    @Override
    public int getType() {
        return 280;
    }

    /**
     * Each constant carries the integer sent on the wire: CLOSE is 0 and OPEN is 100.
     */
    public enum ScoreState {
        CLOSE(0),
        OPEN(100);

        private int value;

        private ScoreState(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants. Any value that matches neither, for example 50, falls
         * back to CLOSE rather than failing.
         */
        public static ScoreState fromValue(int value) {
            for (ScoreState v : values()) {
                if (v.value == value) {
                    return v;
                }
            }
            return CLOSE;
        }
    }
}
