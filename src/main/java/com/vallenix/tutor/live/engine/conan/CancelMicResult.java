/*
 * Wraps one int result as a user-data message: parse fills it from a CancelMicResultProto read off
 * a stream, serialize writes it back, and getType returns the fixed code that tags this message.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CancelMicResult implements IUserData
{
    public int result;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.CancelMicResultProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.CancelMicResultProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.CancelMicResultProto proto) {
        result = proto.getResult();
        return this;
    }

    public UserDatasProto.CancelMicResultProto toProto() {
        UserDatasProto.CancelMicResultProto.Builder builder = UserDatasProto.CancelMicResultProto.newBuilder();
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50207;
    }
}
