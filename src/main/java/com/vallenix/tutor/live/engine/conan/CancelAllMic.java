/*
 * Has no fields and converts an empty CancelAllMicProto in both directions, so the request can be
 * read from and written to a stream. parse still decodes and validates the payload, and then
 * fromProto ignores the message and returns this.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CancelAllMic implements IUserData{
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.CancelAllMicProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The built message has no fields set, so nothing is written and the returned size is zero.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.CancelAllMicProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public UserDatasProto.CancelAllMicProto toProto() {
        UserDatasProto.CancelAllMicProto.Builder builder = UserDatasProto.CancelAllMicProto.newBuilder();

        return builder.build();
    }

    public IUserData fromProto(UserDatasProto.CancelAllMicProto cancelAllMicProto) {
        return this;
    }

    @Override
    public int getType() {
        return 50208;
    }
}
