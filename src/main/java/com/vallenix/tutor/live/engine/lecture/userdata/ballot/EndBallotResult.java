/*
 * Holds a result code for ending a ballot, with an optional ballot id and end time, and converts
 * them to and from a protobuf message. parse and serialize mirror each other. result is always
 * read and written, while the two optional fields are read only when present and written only when
 * not -1.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EndBallotResult implements IUserData {
    private int result;
    private long ballotId;
    private long endTime;

    public EndBallotResult() {
        // ballotId and endTime start at -1. serialize skips ballotId or endTime only when they hold -1.
        this.ballotId = -1;
        this.endTime = -1;
    }

    /**
     * Returns this after filling it, or null for a malformed message. Fields absent from the
     * message keep their current values, so a fresh instance keeps -1 for them and a later
     * serialize leaves them out again.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.EndBallotResultProto proto = UserDatasProto.EndBallotResultProto.parseFrom(input);
            result = proto.getResult();
            if (proto.hasBallotId()) {
                ballotId = proto.getBallotId();
            }
            if (proto.hasEndTime()) {
                endTime = proto.getEndTime();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the byte count of the message just written.
     */
    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.EndBallotResultProto.Builder builder = UserDatasProto.EndBallotResultProto.newBuilder();
        builder.setResult(result);
        if (ballotId != -1) {
            builder.setBallotId(ballotId);
        }
        if (endTime != -1) {
            builder.setEndTime(endTime);
        }
        UserDatasProto.EndBallotResultProto proto = builder.build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public int getResult() {
        return result;
    }

    public long getBallotId() {
        return ballotId;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getType() {
        return 219;
    }

    @Override
    public String toString() {
        return "EndBallotResult{" + "result=" + result + ", ballotId=" + ballotId + ", endTime=" + endTime + "}";
    }
}
