/*
 * Carries a single page id: fromProto and toProto copy it between this object and a PageToProto,
 * and parse and serialize wrap those calls around a stream.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PageTo implements IUserData
{
    public int pageId;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageToProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageToProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.PageToProto proto) {
        pageId = proto.getPageId();
        return this;
    }

    public UserDatasProto.PageToProto toProto() {
        UserDatasProto.PageToProto.Builder builder = UserDatasProto.PageToProto.newBuilder();
        builder.setPageId(pageId);
        return builder.build();
    }

    @Override
    public int getType() {
        return 30019;
    }
}
