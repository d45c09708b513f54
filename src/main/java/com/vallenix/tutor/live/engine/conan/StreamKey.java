/*
 * Pairs a user id with a StreamType enum value and copies both to and from the root
 * StreamKeyProto. StreamInfo embeds it as its key.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamKey implements IUserData {
    public int userId;
    /**
     * Null until fromProto runs or a caller assigns it. toProto passes it straight to the
     * generated setter, which rejects null, so it must be set before serializing.
     */
    public UserDatasProto.StreamKeyProto.StreamType streamType;

    /**
     * Malformed input returns null instead of throwing.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.StreamKeyProto proto;
        try {
            proto = UserDatasProto.StreamKeyProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StreamKeyProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * An unset enum field comes back as the enum's default value, never null, so a parsed key can
     * always be serialized again.
     */
    public IUserData fromProto(final UserDatasProto.StreamKeyProto proto) {
        userId = proto.getUserId();
        streamType = proto.getStreamType();
        return this;
    }

    public UserDatasProto.StreamKeyProto toProto() {
        UserDatasProto.StreamKeyProto.Builder builder =
                UserDatasProto.StreamKeyProto.newBuilder();
        builder.setUserId(userId);
        builder.setStreamType(streamType);
        return builder.build();
    }

    /**
     * Returns 0, unlike the nonzero codes of the other records here.
     */
    @Override
    public int getType() {
        return 0;
    }

}
