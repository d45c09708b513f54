/*
 * Carries the outcome of a mic cancellation as three plain ints (result, userId, targetUserId),
 * copied field by field to and from CancelMicResultProto. parse reads all three without presence
 * checks and serialize always writes all three, so a round trip never drops a field. parse returns
 * this instance, or prints the stack trace and returns null when the bytes are malformed.
 * serialize returns the byte count.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CancelMicResult implements IUserData {
    private int result;
    private int userId;
    private int targetUserId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CancelMicResult{" +
                "result=" + result +
                ", userId=" + userId +
                ", targetUserId=" + targetUserId +
                '}';
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public IUserData parse(final InputStream inputStream) throws IOException {
        try {
            UserDatasProto.CancelMicResultProto removeMicResultProto =
                    UserDatasProto.CancelMicResultProto.parseFrom(inputStream);
            // Values are copied as they are, so an absent field arrives as the message's default
            // value and cannot be told apart from one that was sent explicitly.
            result = removeMicResultProto.getResult();
            userId = removeMicResultProto.getUserId();
            targetUserId = removeMicResultProto.getTargetUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int serialize(final OutputStream outputStream) throws IOException {
        UserDatasProto.CancelMicResultProto.Builder builder =
                UserDatasProto.CancelMicResultProto.newBuilder();
        // All three are set unconditionally, so a new instance sends the Java default of 0 for
        // each.
        builder.setResult(result);
        builder.setUserId(userId);
        builder.setTargetUserId(targetUserId);
        UserDatasProto.CancelMicResultProto cancelMicResultProto =
                builder.build();
        cancelMicResultProto.writeTo(outputStream);
        // The returned size equals the bytes just written to the stream.
        return cancelMicResultProto.getSerializedSize();
    }

    @Override
    public int getType() {
        // Fixed type code for this message kind, distinct from the other classes here.
        return 189;
    }
}
