/*
 * Carries one target user id through a protobuf message. parse reads it and returns this,
 * serialize writes it and returns the byte count, and getType reports 1042.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class RemoveMic implements IUserData {
    private int targetUserId;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RemoveMicProto proto = UserDatasProto.RemoveMicProto.parseFrom(input);
            this.targetUserId = proto.getTargetUserId();
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RemoveMicProto.Builder builder = UserDatasProto.RemoveMicProto.newBuilder();
        builder.setTargetUserId(targetUserId);

        UserDatasProto.RemoveMicProto message = builder.build();
        message.writeTo(output);
        return message.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1042;
    }

    public int getTargetUserId() {
        return targetUserId;
    }
}
