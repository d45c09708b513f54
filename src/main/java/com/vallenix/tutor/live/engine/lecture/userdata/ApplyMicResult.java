/*
 * Result of a mic application: a result code and a user id, read from and written to
 * ApplyMicResultProto and tagged by getType as 187.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 申请上麦回调
 */
public class ApplyMicResult implements IUserData {

    private int result;
    private int userId;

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
        return "ApplyMicResult{" +
                "result=" + result +
                ", userId=" + userId +
                '}';
    }

    /**
     * Both fields are copied without presence checks, so absent ones become the proto defaults. On
     * malformed bytes the stack trace is printed to standard error and null is returned; other
     * IOExceptions from the stream propagate to the caller.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.ApplyMicResultProto proto = UserDatasProto.ApplyMicResultProto.parseFrom(in);
            result = proto.getResult();
            userId = proto.getUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always writes both fields, including zeros when they were never set. Returns the encoded
     * length in bytes.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ApplyMicResultProto.Builder builder = UserDatasProto.ApplyMicResultProto.newBuilder();
        builder.setResult(result);
        builder.setUserId(userId);
        UserDatasProto.ApplyMicResultProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 187;
    }
}
