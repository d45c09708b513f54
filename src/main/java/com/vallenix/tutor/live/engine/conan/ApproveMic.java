/*
 * Carries two optional user entries, a target and an op entry, and converts them to and from
 * ApproveMicProto. Each entry is mapped through UserEntry's fromProto and toProto and is read or
 * written only when present, so a null field corresponds to an absent message field.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApproveMic implements IUserData{
    public UserEntry targetUserEntry;
    public UserEntry opUserEntry;

    /**
     * Fills this instance and returns it, or returns null when the bytes do not form a valid
     * message.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.ApproveMicProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ApproveMicProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Each entry is checked separately. An absent one leaves its field untouched, so on a fresh
     * instance it stays null.
     */
    public IUserData fromProto(UserDatasProto.ApproveMicProto approveMicProto) {
        if (approveMicProto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(approveMicProto.getTargetUserEntry());
        }
        if (approveMicProto.hasOpUserEntry()) {
            opUserEntry = new UserEntry();
            opUserEntry.fromProto(approveMicProto.getOpUserEntry());
        }
        return this;
    }

    public UserDatasProto.ApproveMicProto toProto() {
        UserDatasProto.ApproveMicProto.Builder builder = UserDatasProto.ApproveMicProto.newBuilder();
        // These null checks keep null out of the builder, whose setters throw NullPointerException
        // on null.
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        if (opUserEntry != null) {
            builder.setOpUserEntry(opUserEntry.toProto());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 50204;
    }
}
