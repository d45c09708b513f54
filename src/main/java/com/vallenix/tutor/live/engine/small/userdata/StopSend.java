/*
 * Announces that a user stops sending media of a given type, converting mediaType and userId to
 * and from StopSendProto. Without setters the values come only from parse, and a fresh instance
 * serializes both as zero.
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
 * 停止发送媒体数据
 */
public class StopSend implements IUserData {
    private int mediaType;
    private int userId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // Malformed payloads are logged and give null. Other stream errors propagate to the
        // caller.
        try {
            UserDatasProto.StopSendProto proto = UserDatasProto.StopSendProto.parseFrom(inputStream);
            // Both values are copied as they arrive, with no checks on the media type.
            this.mediaType = proto.getMediaType();
            this.userId = proto.getUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StopSendProto.Builder builder = UserDatasProto.StopSendProto.newBuilder();
        builder.setMediaType(this.mediaType);
        builder.setUserId(this.userId);

        UserDatasProto.StopSendProto proto = builder.build();
        proto.writeTo(outputStream);
        // Returns the byte count of the message just written.
        return proto.getSerializedSize();
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public int getUserId() {
        return this.userId;
    }

    @Override
    public int getType() {
        return 1030;
    }
}
