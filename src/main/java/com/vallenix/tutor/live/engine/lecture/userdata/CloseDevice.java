/*
 * Converts a device-closing message between CloseDeviceProto and this object, holding a user id
 * and a MediaDeviceType. The device type travels as an int through MediaDeviceType.toInt and
 * fromInt. parse returns this instance, or returns null without logging when the bytes are
 * malformed. serialize always writes both fields and returns the byte count, and toString renders
 * the object through JsonUtils.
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
 * 关闭直播间设备
 */
public class CloseDevice implements IUserData {


    private int userId;

    /**
     * Starts at UNKNOWN, so a new instance holds a usable constant rather than null.
     */
    private MediaDeviceType deviceType = MediaDeviceType.UNKNOWN;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.CloseDeviceProto proto = UserDatasProto.CloseDeviceProto.parseFrom(inputStream);

            // The field is read without a presence check, so the conversion always runs on
            // whatever int the message yields.
            deviceType = MediaDeviceType.fromInt(proto.getMediaDeviceType());
            userId = proto.getUserId();

            return this;
        } catch (InvalidProtocolBufferException ex) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.CloseDeviceProto.Builder builder = UserDatasProto.CloseDeviceProto.newBuilder();
        // toInt is called on deviceType directly, so the field must not be set to null before
        // serialize.
        builder.setMediaDeviceType(deviceType.toInt());
        builder.setUserId(userId);
        UserDatasProto.CloseDeviceProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }


    @Override
    public int getType() {
        // Fixed type code returned through IUserData, different from the other classes in this
        // package.
        return 166;
    }

    public MediaDeviceType getDeviceType() {
        return deviceType;
    }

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
