/*
 * Carries the id of the page to move to and converts it to and from UserDatasProto.PageToProto.
 * parse sets the id on this instance and returns it, or returns null for invalid data.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

public class PageTo implements IUserData {

    private int pageId;

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            // A missing page id reads as the proto's default, so there is no separate absent value
            // here.
            this.pageId = UserDatasProto.PageToProto.parseFrom(data).getPageId();
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        return this;
    }

    @Override
    public int getType() {
        return 148;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.PageToProto.Builder builder = UserDatasProto.PageToProto.newBuilder();
        // The page id is always written, including 0.
        builder.setPageId(pageId);

        UserDatasProto.PageToProto proto = builder.build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
