/*
 * Carries an end-class notice with a single autoEnd flag, converted to and from EndClassProto.
 * parse reads the flag into this instance and returns it, or returns null on malformed bytes.
 * serialize always sets the flag explicitly, so the output carries it even when it is false.
 * getType gives code 5.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EndClassUserData implements IUserData
{
    private boolean autoEnd;

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.EndClassProto proto = UserDatasProto.EndClassProto.parseFrom(in);
            // A message without the field yields false here. A reused instance therefore never
            // keeps a true left over from an earlier parse.
            this.autoEnd = proto.hasAutoEnd() ? proto.getAutoEnd() : false;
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
        UserDatasProto.EndClassProto.Builder builder = UserDatasProto.EndClassProto.newBuilder();
        // Setting the field even for false marks it present, so a receiver's hasAutoEnd check
        // returns true.
        builder.setAutoEnd(this.autoEnd);
        UserDatasProto.EndClassProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public String toString()
    {
        return "EndClassUserData{" + "autoEnd=" + autoEnd + "}";
    }

    public boolean isAutoEnd()
    {
        return autoEnd;
    }

    public void setAutoEnd(boolean autoEnd)
    {
        this.autoEnd = autoEnd;
    }

    @Override
    public int getType()
    {
        return 5;
    }
}
