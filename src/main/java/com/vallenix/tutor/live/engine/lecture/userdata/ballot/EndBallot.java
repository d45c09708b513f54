/*
 * Carries the id and optional end time of a finished ballot and reads or writes them as a protobuf
 * message. endTime uses -1 for "no end time": it starts at -1, parse replaces it only when the
 * message has one, and serialize leaves it out while it holds -1.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EndBallot implements IUserData {
    private long ballotId;
    private long endTime;

    public EndBallot() {
        this.endTime = -1;
    }

    /**
     * Fills this instance and returns it; a malformed message gives null, and other stream errors
     * are thrown. ballotId is read unconditionally, so a message without an id yields the field's
     * default.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.EndBallotProto proto = UserDatasProto.EndBallotProto.parseFrom(input);
            ballotId = proto.getBallotId();
            if (proto.hasEndTime()) {
                endTime = proto.getEndTime();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.EndBallotProto.Builder builder = UserDatasProto.EndBallotProto.newBuilder();
        builder.setBallotId(ballotId);
        if (endTime != -1) {
            builder.setEndTime(endTime);
        }
        UserDatasProto.EndBallotProto proto = builder.build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public long getBallotId() {
        return ballotId;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getType() {
        return 218;
    }

    @Override
    public String toString() {
        return "EndBallot{" + "ballotId=" + ballotId + ", endTime=" + endTime + "}";
    }
}
