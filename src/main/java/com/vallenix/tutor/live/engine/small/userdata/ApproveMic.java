/*
 * Wraps a single target user id as user data of type 1041, decoded from and encoded to an
 * ApproveMicProto.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * 同意某个用户上麦的用户数据
 */
public class ApproveMic implements IUserData {

    /**
     * 目标用户id
     */
    private int targetUserId;

    public int getTargetUserId() {
        return targetUserId;
    }

    @Override
    public int getType() {
        return 1041;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.ApproveMicProto m = UserDatasProto.ApproveMicProto.parseFrom(is);
            // Overwrites the field on every successful parse; the same instance is returned, so
            // repeated parses reuse one object.
            targetUserId = m.getTargetUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // A malformed message is logged and yields null; any other IOException from the stream
            // propagates to the caller.
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ApproveMicProto.Builder builder = UserDatasProto.ApproveMicProto.newBuilder();
        builder.setTargetUserId(targetUserId);
        UserDatasProto.ApproveMicProto proto = builder.build();
        proto.writeTo(out);
        // Returns the encoded size in bytes, which matches what writeTo just wrote.
        return proto.getSerializedSize();
    }
}
