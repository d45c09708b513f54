/*
 * Holds the header data of a stroke being drawn: current page id, user id, pen color and stroke
 * type. It converts them to and from RealTimeStrokeHeaderProto, and exposes color and stroke type
 * through StrokeHeader. parse delegates to fromProto, which fills this instance and returns it.
 * serialize builds the message from toBuilder.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.StrokeHeader;

public class RealTimeStrokeHeader implements StrokeHeader, IUserData
{
    private int currentPageId;
    private int userId;
    private int penColor;
    /**
     * This is the stroke type read from the message. It is separate from the record code returned
     * by getType.
     */
    private int type;

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.RealTimeStrokeHeaderProto proto = UserDatasProto.RealTimeStrokeHeaderProto.parseFrom(in);
            return fromProto(proto);
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException
    {
        UserDatasProto.RealTimeStrokeHeaderProto proto = toBuilder().build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * All four fields are overwritten from the message. There are no presence checks, so a missing
     * field takes the proto's default value.
     */
    public RealTimeStrokeHeader fromProto(UserDatasProto.RealTimeStrokeHeaderProto proto)
    {
        this.currentPageId = proto.getCurrentPageId();
        this.userId = proto.getUserId();
        this.penColor = proto.getPenColor();
        this.type = proto.getType();
        return this;
    }

    /**
     * Copies the four fields as they are. Returning the builder lets a caller adjust it before
     * build.
     */
    public UserDatasProto.RealTimeStrokeHeaderProto.Builder toBuilder()
    {
        UserDatasProto.RealTimeStrokeHeaderProto.Builder builder = UserDatasProto.RealTimeStrokeHeaderProto.newBuilder();
        builder.setCurrentPageId(currentPageId);
        builder.setUserId(userId);
        builder.setPenColor(penColor);
        builder.setType(type);
        return builder;
    }


    public int getCurrentPageId()
    {
        return currentPageId;
    }

    public int getUserId()
    {
        return userId;
    }

    @Override
    public int getPenColor()
    {
        return penColor;
    }

    @Override
    public int getStrokeType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return "RealTimeStrokeHeader{" + "currentPageId=" + currentPageId + ", userId=" + userId + ", penColor="
                + penColor + ", type=" + type + "}";
    }

    @Override
    public int getType()
    {
        return 34;
    }

}
