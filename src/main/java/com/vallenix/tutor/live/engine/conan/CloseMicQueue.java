/*
 * Fieldless message: parse only checks that the stream holds a valid CloseMicQueueProto and
 * returns this object, and serialize writes an empty proto, so the type code from getType is all
 * it carries.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CloseMicQueue implements IUserData
{

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.CloseMicQueueProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.CloseMicQueueProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public UserDatasProto.CloseMicQueueProto toProto() {
        UserDatasProto.CloseMicQueueProto.Builder builder = UserDatasProto.CloseMicQueueProto.newBuilder();
        return builder.build();
    }

    public IUserData fromProto(UserDatasProto.CloseMicQueueProto proto) {
        return this;
    }

    @Override
    public int getType() {
        return 50201;
    }
}
