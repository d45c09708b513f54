/*
 * Carries a device-open notice with a media device type and a user id, converted to and from
 * OpenDeviceProto. It has the same layout and flow as the close-device record: parse fills this
 * instance and returns it, or null on malformed bytes. serialize writes both fields and returns
 * the byte count. getType gives code 22.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import com.vallenix.tutor.live.engine.lecture.common.MediaDeviceType;

public class OpenDeviceUserData implements IUserData
{
    /**
     * The UNKNOWN default keeps toInt callable in serialize for an instance whose type was never
     * set.
     */
    private MediaDeviceType mediaDeviceType = MediaDeviceType.UNKNOWN;
    private int userId;

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.OpenDeviceProto proto = UserDatasProto.OpenDeviceProto.parseFrom(in);
            // Assignments happen only after parseFrom returns, so a parse failure leaves the old
            // values. The stream is read to its end.
            this.mediaDeviceType = MediaDeviceType.fromInt(proto.getMediaDeviceType());
            this.userId = proto.getUserId();
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException
    {
        UserDatasProto.OpenDeviceProto.Builder builder = UserDatasProto.OpenDeviceProto.newBuilder();
        builder.setMediaDeviceType(this.mediaDeviceType.toInt());
        builder.setUserId(this.userId);
        UserDatasProto.OpenDeviceProto proto = builder.build();
        proto.writeTo(out);
        // The count comes from the built message and matches the bytes written to out.
        return proto.getSerializedSize();
    }

    public String toString()
    {
        return "OpenDeviceUserData" + JsonUtils.toJson(this);
    }

    @Override
    public int getType()
    {
        return 22;
    }

    public MediaDeviceType getMediaDeviceType()
    {
        return mediaDeviceType;
    }

    public void setMediaDeviceType(MediaDeviceType mediaDeviceType)
    {
        this.mediaDeviceType = mediaDeviceType;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }
}
