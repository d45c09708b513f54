/*
 * Holds a media device type and a user id and converts them to and from
 * UserDatasProto.OpenDeviceProto. parse copies the proto fields straight into this instance and
 * returns it, or returns null for invalid data. serialize always writes both fields and returns
 * the message size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.MediaDeviceType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 *  开启麦克风、相机
 * */

public class OpenDevice implements IUserData {

    private MediaDeviceType deviceType;
    private int userId;

    public OpenDevice() {
        // Starts as UNKNOWN so serialize has a device type to convert even if none was set.
        this.deviceType = MediaDeviceType.UNKNOWN;
    }

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            UserDatasProto.OpenDeviceProto openDeviceProto = UserDatasProto.OpenDeviceProto.parseFrom(data);
            // MediaDeviceType.fromInt maps the wire integer to the enum, and toInt in serialize
            // maps it back.
            this.deviceType = MediaDeviceType.fromInt(openDeviceProto.getMediaDeviceType());
            this.userId = openDeviceProto.getUserId();
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        return this;
    }

    @Override
    public int getType() {
        return 164;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.OpenDeviceProto.Builder builder = UserDatasProto.OpenDeviceProto.newBuilder();
        builder.setMediaDeviceType(this.deviceType.toInt());
        builder.setUserId(this.userId);
        UserDatasProto.OpenDeviceProto proto = builder.build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public MediaDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * serialize calls toInt on this value, so it must not be null.
     */
    public void setDeviceType(MediaDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
