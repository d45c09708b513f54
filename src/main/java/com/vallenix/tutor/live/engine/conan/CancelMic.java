/*
 * Carries an optional target entry, an optional op entry and a reason code, and converts them to
 * and from CancelMicProto. The entries go through UserEntry's fromProto and toProto and appear in
 * the message only when non-null. reason is copied in both directions every time.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CancelMic implements IUserData{
    public UserEntry targetUserEntry;
    public UserEntry opUserEntry;
    public int reason;

    /**
     * Returns this filled instance, or null when the stream does not hold a valid message.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.CancelMicProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.CancelMicProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Absent entries leave their fields as they were, so on a fresh instance they stay null. A
     * missing reason reads as zero.
     */
    public IUserData fromProto(UserDatasProto.CancelMicProto proto) {
        if (proto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(proto.getTargetUserEntry());
        }
        if (proto.hasOpUserEntry()) {
            opUserEntry = new UserEntry();
            opUserEntry.fromProto(proto.getOpUserEntry());
        }
        this.reason = proto.getReason();
        return this;
    }

    public UserDatasProto.CancelMicProto toProto() {
        UserDatasProto.CancelMicProto.Builder builder = UserDatasProto.CancelMicProto.newBuilder();
        // Guarded because protobuf builder setters throw NullPointerException on null. With only
        // opUserEntry set and reason 2, the message carries the op entry and reason 2 but no
        // target entry.
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        if (opUserEntry != null) {
            builder.setOpUserEntry(opUserEntry.toProto());
        }
        builder.setReason(reason);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50206;
    }
}
