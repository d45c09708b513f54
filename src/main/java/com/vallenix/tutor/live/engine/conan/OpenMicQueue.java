/*
 * Carries one int micType: fromProto copies it from an OpenMicQueueProto, toProto puts it back,
 * and parse and serialize wrap these around a stream read or write.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OpenMicQueue implements IUserData
{
    public int micType;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.OpenMicQueueProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.OpenMicQueueProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.OpenMicQueueProto proto) {
        micType = proto.getMicType();
        return this;
    }

    public UserDatasProto.OpenMicQueueProto toProto() {
        UserDatasProto.OpenMicQueueProto.Builder builder = UserDatasProto.OpenMicQueueProto.newBuilder();
        builder.setMicType(micType);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50200;
    }
}
