/*
 * Describes a request to insert a page after another page. It holds the new Page, the current page
 * id and a request id, and converts them to and from InsertPageAfterProto. parse builds a fresh
 * Page from the nested page message. serialize needs a Page whose toProto returns a message.
 * getType gives code 11.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Page;

public class InsertPageAfterUserData implements IUserData
{
    private Page page;
    private int currentPageId;
    /**
     * Sent as is in both directions, so the request and its result can be matched on the same
     * number.
     */
    private int requestId;

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.InsertPageAfterProto proto = UserDatasProto.InsertPageAfterProto.parseFrom(in);
            this.currentPageId = proto.getCurrentPageId();
            this.requestId = proto.getRequestId();
            // A new Page object is created on every parse, so any Page held from an earlier parse
            // or set by the caller is replaced, not updated.
            this.page = new Page(proto.getPage());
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
        UserDatasProto.InsertPageAfterProto.Builder builder = UserDatasProto.InsertPageAfterProto.newBuilder();
        builder.setCurrentPageId(this.currentPageId);
        builder.setRequestId(this.requestId);
        // page must be set before serialize. A null page fails here with a NullPointerException,
        // and a null result from toProto is turned into one on the next lines. Either way the
        // exception comes before anything is written to out.
        UserDatasProto.PageProto pageProto = this.page.toProto();
        if (pageProto == null)
        {
            throw new NullPointerException();
        }
        builder.setPage(pageProto);
        // mark the page field as set

        UserDatasProto.InsertPageAfterProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public String toString()
    {
        // The text starts with InsertPageUserData and includes page through its own toString.
        return "InsertPageUserData{" + "currentPageId=" + currentPageId + ", requestId=" + requestId + ", page=" + page
                + "}";
    }

    @Override
    public int getType()
    {
        return 11;
    }

    public int getCurrentPageId()
    {
        return currentPageId;
    }

    public void setCurrentPageId(int currentPageId)
    {
        this.currentPageId = currentPageId;
    }

    public Page getPage()
    {
        return page;
    }

    public void setPage(Page page)
    {
        this.page = page;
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
