/*
 * Carries the outcome of a mic removal as a RemoveMicResultProto: an optional UserEntry for the
 * affected user and an int result. fromProto and toProto hand the nested entry to UserEntry's own
 * conversions, and parse and serialize wrap them for streams.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RemoveMicResult implements IUserData {
    public UserEntry targetUserEntry;
    public int result;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            return fromProto(UserDatasProto.RemoveMicResultProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {

        }
        return null;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RemoveMicResultProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.RemoveMicResultProto proto) {
        // The entry is built only when the message has one. Otherwise the field keeps whatever it
        // held before, which is null on a fresh instance.
        if (proto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(proto.getTargetUserEntry());
        }

        result = proto.getResult();
        return this;
    }

    public UserDatasProto.RemoveMicResultProto toProto() {
        UserDatasProto.RemoveMicResultProto.Builder builder = UserDatasProto.RemoveMicResultProto.newBuilder();

        // A null entry is left out of the message, so a result read without one serializes without
        // one again.
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }

        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50215;
    }
}
