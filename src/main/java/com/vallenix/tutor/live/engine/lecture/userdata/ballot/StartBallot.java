/*
 * Describes the start of a ballot: its id, its type and an optional start time. It converts these
 * to and from a protobuf message, and a BallotStatistics can be seeded from it. startTime uses -1
 * for "absent", and ballotType is required on both paths.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartBallot implements IUserData {
    private long ballotId;
    private BallotType ballotType;
    private long startTime;

    public StartBallot() {
        this.startTime = -1;
    }

    /**
     * Returns this after filling it, or null on a malformed message. An unknown type number makes
     * BallotType.findByInt throw IllegalArgumentException, which is not caught here.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.StartBallotProto proto = UserDatasProto.StartBallotProto.parseFrom(input);
            ballotId = proto.getBallotId();
            ballotType = BallotType.findByInt(proto.getBallotType());
            if (proto.hasStartTime()) {
                startTime = proto.getStartTime();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * ballotType must be set, normally by parse, before this runs, because toInt() is called on it
     * without a null check. A default-constructed instance never sets it.
     */
    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.StartBallotProto.Builder builder = UserDatasProto.StartBallotProto.newBuilder();
        builder.setBallotId(ballotId);
        builder.setBallotType(ballotType.toInt());
        if (startTime != -1) {
            builder.setStartTime(startTime);
        }
        UserDatasProto.StartBallotProto proto = builder.build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public long getBallotId() {
        return ballotId;
    }

    public BallotType getBallotType() {
        return ballotType;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getType() {
        return 216;
    }

    @Override
    public String toString() {
        return "StartBallot{" + "ballotId=" + ballotId + ", ballotType=" + ballotType + ", startTime=" + startTime
                + "}";
    }
}
