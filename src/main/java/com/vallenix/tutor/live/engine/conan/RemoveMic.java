/*
 * Wraps a single target user id in a RemoveMicProto for sending and reading back. parse decodes a
 * stream into this instance through fromProto and returns it. A malformed message yields null,
 * while other stream errors pass to the caller. serialize writes the toProto message and returns
 * its encoded size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RemoveMic implements IUserData {
    public int targetUserId;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            return fromProto(UserDatasProto.RemoveMicProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {

        }
        return null;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RemoveMicProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Returns this so that parse can hand back the instance it just filled.
     */
    public IUserData fromProto(UserDatasProto.RemoveMicProto proto) {
        targetUserId = proto.getTargetUserId();
        return this;
    }

    public UserDatasProto.RemoveMicProto toProto() {
        UserDatasProto.RemoveMicProto.Builder builder = UserDatasProto.RemoveMicProto.newBuilder();
        builder.setTargetUserId(targetUserId);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50214;
    }
}
