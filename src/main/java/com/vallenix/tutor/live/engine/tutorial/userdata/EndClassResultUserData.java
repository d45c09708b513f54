/*
 * Carries an end-class result code as one int, converted to and from EndClassResultProto. parse
 * overwrites the field on this instance and returns it, or returns null if the bytes are
 * malformed. serialize writes the field and returns the encoded size. getType identifies the
 * record as code 6.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EndClassResultUserData implements IUserData
{

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.EndClassResultProto proto = UserDatasProto.EndClassResultProto.parseFrom(in);
            // The field is only assigned once parseFrom has succeeded, so a failed parse leaves
            // the previous result in place.
            this.result = proto.getResult();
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
        UserDatasProto.EndClassResultProto.Builder builder = UserDatasProto.EndClassResultProto.newBuilder();
        builder.setResult(this.result);
        UserDatasProto.EndClassResultProto proto = builder.build();
        proto.writeTo(out);
        // The return value is the encoded length of this message alone, with no length prefix
        // written ahead of it.
        return proto.getSerializedSize();
    }

    @Override
    public String toString()
    {
        return "EndClassResultUserData{" + "result=" + result + "}";
    }

    @Override
    public int getType()
    {
        return 6;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    /**
     * Default 0 is what serialize sends if setResult was never called.
     */
    private int result;

}
