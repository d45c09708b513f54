/*
 * Holds a user id and a media type and carries them as a protobuf StopSendProto message. parse
 * fills this instance from a stream and returns it, and serialize writes the same two fields back
 * and returns the byte count. getType reports the fixed payload code 19.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import com.vallenix.tutor.live.engine.lecture.common.MediaType;

public class StopSendUserData
    implements IUserData
{
    private int userId;
    /**
     * Starts as UNKNOWN so that serialize has a media type to convert even before parse or
     * setMediaType runs.
     */
    private MediaType mediaType = MediaType.UNKNOWN;
    
    @Override
    public IUserData parse(InputStream input)
        throws IOException
    {
        try
        {
            // If the stream cannot be decoded, parse returns null instead of throwing. The fields
            // keep their previous values, because the exception comes before either assignment.
            UserDatasProto.StopSendProto proto = UserDatasProto.StopSendProto.parseFrom(input);
            this.mediaType = MediaType.fromInt(proto.getMediaType());
            this.userId = proto.getUserId();
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }
    
    @Override
    public int serialize(OutputStream output)
        throws IOException
    {
        UserDatasProto.StopSendProto.Builder builder = UserDatasProto.StopSendProto.newBuilder();
        builder.setMediaType(mediaType.toInt()).setUserId(userId);
        UserDatasProto.StopSendProto proto = builder.build();
        proto.writeTo(output);
        // writeTo adds no length prefix, so the encoded size equals the number of bytes just
        // written to output.
        return proto.getSerializedSize();
    }
    
    @Override
    public String toString()
    {
        return "StopSendUserData" + JsonUtils.toJson(this);
    }
    
    public int getUserId()
    {
        return userId;
    }
    
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    
    public MediaType getMediaType()
    {
        return mediaType;
    }
    
    public void setMediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
    }
    
    @Override
    public int getType()
    {
        return 19;
    }
    
}
