/*
 * Copies the user entry of a cancel-all-mic message between a CancelAllMicProto and this object.
 * parse fills userEntry from the stream and returns this same instance, or prints the stack trace
 * and returns null when the bytes are not a valid message. serialize writes the entry back and
 * returns the number of bytes written, and it requires userEntry to be set first because it
 * dereferences the field without a check.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CancelAllMic implements IUserData {
    private UserEntry userEntry;


    @Override
    public String toString() {
        return "CancelAllMic{" +
                "userEntry=" + userEntry +
                '}';
    }

    public UserEntry getUserEntry() {
        return userEntry;
    }

    public void setUserEntry(UserEntry userEntry) {
        this.userEntry = userEntry;
    }

    @Override
    public IUserData parse(final InputStream inputStream) throws IOException {
        try {
            UserDatasProto.CancelAllMicProto proto = UserDatasProto.CancelAllMicProto.parseFrom(inputStream);
            // There is no presence check here, so a message without an entry still yields whatever
            // UserEntry.fromProto builds from the default sub-message.
            userEntry = UserEntry.fromProto(proto.getUserEntry());
            return this;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int serialize(final OutputStream outputStream) throws IOException {
        UserDatasProto.CancelAllMicProto.Builder builder = UserDatasProto.CancelAllMicProto.newBuilder();
        builder.setUserEntry(userEntry.toBuilder().build());
        UserDatasProto.CancelAllMicProto cancelAllMicProto = builder.build();
        cancelAllMicProto.writeTo(outputStream);
        // getSerializedSize matches the bytes writeTo just emitted, so a caller can advance its
        // offset by this value.
        return cancelAllMicProto.getSerializedSize();
    }

    @Override
    public int getType() {
        // Fixed type code reported through IUserData; each class in this package listing returns a
        // different one.
        return 192;
    }
}
