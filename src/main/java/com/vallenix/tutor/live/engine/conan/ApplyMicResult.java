/*
 * Holds a single result code and converts it to and from ApplyMicResultProto. parse fills this
 * object through fromProto, and serialize writes the message built by toProto.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApplyMicResult implements IUserData{
    public int result;

    /**
     * Returns this same instance after filling it, or null for an invalid message; IOExceptions
     * other than that one still reach the caller.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.ApplyMicResultProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the serialized size of the message, excluding any length prefix.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ApplyMicResultProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * A missing result reads as zero.
     */
    public IUserData fromProto(UserDatasProto.ApplyMicResultProto applyMicResultProto) {
        this.result = applyMicResultProto.getResult();
        return this;
    }

    public UserDatasProto.ApplyMicResultProto toProto() {
        UserDatasProto.ApplyMicResultProto.Builder builder = UserDatasProto.ApplyMicResultProto.newBuilder();
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50203;
    }
}
