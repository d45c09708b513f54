/*
 * Carries the reply to a page insertion: a result code, the inserted page id and the request id.
 * These are converted to and from InsertPageResultProto. parse treats a missing page id or request
 * id as 0. serialize always writes all three fields. getType gives code 12.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InsertPageResultUserData implements IUserData
{
    private int result;
    private int pageId;
    private int requestId;

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.InsertPageResultProto proto = UserDatasProto.InsertPageResultProto.parseFrom(in);
            // result is read without a presence check, while the other two fields are checked with
            // has first.
            this.result = proto.getResult();
            // Absent optional fields become 0. For example, a message with only result=1 parses to
            // result 1, pageId 0 and requestId 0.
            this.pageId = proto.hasPageId() ? proto.getPageId() : 0;
            this.requestId = proto.hasRequestId() ? proto.getRequestId() : 0;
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
        UserDatasProto.InsertPageResultProto.Builder builder = UserDatasProto.InsertPageResultProto.newBuilder();
        builder.setResult(this.result);
        // All three are set even when 0, so a receiver sees hasPageId and hasRequestId as true
        // after a round trip.
        builder.setPageId(this.pageId);
        builder.setRequestId(this.requestId);

        UserDatasProto.InsertPageResultProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public String toString()
    {
        return "InsertPageResultUserData{" + "result=" + result + ", pageId=" + pageId + ", requestId=" + requestId
                + "}";
    }

    @Override
    public int getType()
    {
        return 12;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public int getPageId()
    {
        return pageId;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
    }

    public int getRequestId()
    {
        return requestId;
    }

    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }
}
