/*
 * Carries a class-start message whose only field is an optional start time, read from and written
 * to StartClassProto. In both directions -1 stands for no start time.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StartClassProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

public class StartClass implements IUserData {

    private long startTime = -1;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            StartClassProto proto = StartClassProto.parseFrom(inputStream);
            // A missing field resets the value to -1, so a reused instance never keeps an older
            // start time.
            startTime = (proto.hasStartTime()) ? proto.getStartTime(): -1;
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes give null, while other stream IOExceptions propagate.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        StartClassProto.Builder builder = StartClassProto.newBuilder();
        // A fresh instance holds -1, so it sends no start time until one is set.
        if (startTime != -1) {
            builder.setStartTime(startTime);
        }
        StartClassProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // The text form comes from JsonUtils rather than a hand-built string.
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        return 134;
    }
}
