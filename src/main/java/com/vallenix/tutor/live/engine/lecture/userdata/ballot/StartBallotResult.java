/*
 * Carries a result code for starting a ballot, plus an optional ballot id, type and start time,
 * and converts them to and from a protobuf message. Unlike StartBallot, every field except result
 * is optional. parse copies each field only when the message has it, and serialize writes each
 * only when it is not -1 or null. setResult is the only setter, so an instance built in code
 * carries just a result code.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartBallotResult implements IUserData {
    private int result;
    private long ballotId;
    private BallotType ballotType;
    private long startTime;

    public StartBallotResult() {
        // -1 means no ballot id or start time. ballotType uses null for the same purpose.
        this.ballotId = -1;
        this.startTime = -1;
    }

    /**
     * Returns this, or null on a malformed message. BallotType.findByInt runs only when the type
     * field is present, so a message without a type leaves ballotType null. An unknown type number
     * still throws IllegalArgumentException.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.StartBallotResultProto proto = UserDatasProto.StartBallotResultProto.parseFrom(input);
            result = proto.getResult();
            if (proto.hasBallotId()) {
                ballotId = proto.getBallotId();
            }
            if (proto.hasBallotType()) {
                ballotType = BallotType.findByInt(proto.getBallotType());
            }
            if (proto.hasStartTime()) {
                startTime = proto.getStartTime();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Example: after new StartBallotResult() and setResult, only result is written, because
     * ballotId and startTime are -1 and ballotType is null. The return value is the byte count
     * written.
     */
    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.StartBallotResultProto.Builder builder = UserDatasProto.StartBallotResultProto.newBuilder();
        builder.setResult(result);
        if (ballotId != -1) {
            builder.setBallotId(ballotId);
        }
        if (null != ballotType) {
            builder.setBallotType(ballotType.toInt());
        }
        if (startTime != -1) {
            builder.setStartTime(startTime);
        }
        UserDatasProto.StartBallotResultProto proto = builder.build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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
        return 217;
    }

    @Override
    public String toString() {
        return "StartBallotResult{" + "result=" + result + ", ballotId=" + ballotId + ", ballotType=" + ballotType
                + ", startTime=" + startTime + "}";
    }
}
