/*
 * Carries an optional opUserEntry and a micType, and converts them to and from ApplyMicProto. The
 * nested entry goes through UserEntry's own fromProto and toProto, and it is read or written only
 * when present.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApplyMic implements IUserData{
    public UserEntry opUserEntry;
    public int micType;

    /**
     * Returns this instance filled from the stream, or null when the data is not a valid message.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.ApplyMicProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ApplyMicProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * When the message has no op entry the field is left as it was, which is null on a fresh
     * instance. micType is always overwritten and reads as zero when absent.
     */
    public IUserData fromProto(UserDatasProto.ApplyMicProto applyMicProto) {
        if (applyMicProto.hasOpUserEntry()) {
            opUserEntry = new UserEntry();
            opUserEntry.fromProto(applyMicProto.getOpUserEntry());
        }
        micType = applyMicProto.getMicType();
        return this;
    }

    public UserDatasProto.ApplyMicProto toProto() {
        UserDatasProto.ApplyMicProto.Builder builder = UserDatasProto.ApplyMicProto.newBuilder();
        // Skipping null keeps the builder from receiving it, since protobuf setters reject null
        // with NullPointerException.
        if (opUserEntry != null) {
            builder.setOpUserEntry(opUserEntry.toProto());
        }
        builder.setMicType(micType);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50202;
    }
}
