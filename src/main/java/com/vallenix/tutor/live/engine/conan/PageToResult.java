/*
 * Pairs a page id with an int result and copies both between this object and a PageToResultProto.
 * parse and serialize move that proto through a stream, and getType tags it with a fixed code.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PageToResult implements IUserData
{
    public int pageId;
    public int result;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageToResultProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageToResultProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.PageToResultProto proto) {
        // Both ints are copied as they are; an unset field reads as 0.
        pageId = proto.getPageId();
        result = proto.getResult();
        return this;
    }

    public UserDatasProto.PageToResultProto toProto() {
        UserDatasProto.PageToResultProto.Builder builder = UserDatasProto.PageToResultProto.newBuilder();
        builder.setPageId(pageId);
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 30020;
    }

}
