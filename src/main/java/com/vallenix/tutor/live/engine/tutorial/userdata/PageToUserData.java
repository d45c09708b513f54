/*
 * Carries a page-change notice with a single page id, converted to and from PageToProto. parse
 * reads the id into this instance and returns it, or returns null on malformed bytes. serialize
 * writes the id and returns the encoded size. getType gives code 9.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PageToUserData implements IUserData
{
    private int pageId;
    /**
     * Standalone entry point, separate from parse and serialize. It builds a message with page id
     * 1, prints its bytes as a String, parses those String bytes again and prints the page id that
     * results.
     */
    public static void main(String[] args) throws InvalidProtocolBufferException {
        UserDatasProto.PageToProto.Builder builder = UserDatasProto.PageToProto.newBuilder();
        builder.setPageId(1);
        UserDatasProto.PageToProto proto = builder.build();
        String test = new String(proto.toByteArray());
        System.out.println(test);
        UserDatasProto.PageToProto proto1 = UserDatasProto.PageToProto.parseFrom(test.getBytes());
        System.out.println(proto1.getPageId());
    }

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            // Consumes the stream to its end. The field is only assigned after a successful parse.
            UserDatasProto.PageToProto proto = UserDatasProto.PageToProto.parseFrom(in);
            this.pageId = proto.getPageId();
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
        UserDatasProto.PageToProto.Builder builder = UserDatasProto.PageToProto.newBuilder();
        // Always set, so a page id of 0 is still sent as a present field.
        builder.setPageId(this.pageId);
        UserDatasProto.PageToProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public String toString()
    {
        return "PageToUserData{" + "pageId=" + pageId + "}";
    }

    @Override
    public int getType()
    {
        return 9;
    }

    public int getPageId()
    {
        return pageId;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
    }
}
