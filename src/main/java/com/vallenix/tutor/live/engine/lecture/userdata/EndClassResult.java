/*
 * Carries the result of an end-class message as an int result code plus an optional endTime,
 * converted to and from EndClassResultProto. Exactly -1 stands for a missing end time when reading
 * and writing. parse returns this instance, or null without logging on malformed bytes. serialize
 * returns the byte count, and toString goes through JsonUtils.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 * 结束课程结果
 */
public class EndClassResult implements IUserData {

    private int result;

    /**
     * -1 means no end time. The field starts at -1, so serialize omits it until it is set.
     */
    private long endTime = -1;


    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.EndClassResultProto proto = UserDatasProto.EndClassResultProto.parseFrom(inputStream);
            // Read without a presence check, so an absent result arrives as the message's default
            // value.
            this.result = proto.getResult();
            // An absent time maps to -1, which serialize then omits, so absence survives a round
            // trip.
            this.endTime = proto.hasEndTime() ? proto.getEndTime() : -1;
            return this;
        } catch (InvalidProtocolBufferException ex) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.EndClassResultProto.Builder builder = UserDatasProto.EndClassResultProto.newBuilder();
        // result is always written, and a new instance sends the Java default of 0.
        builder.setResult(result);
        // Only exactly -1 is skipped, so an end time of 0 is sent as a real value.
        if (endTime != -1) {
            builder.setEndTime(endTime);
        }
        UserDatasProto.EndClassResultProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        // Fixed type code, distinct from EndClass and the other classes here.
        return 140;
    }
}
