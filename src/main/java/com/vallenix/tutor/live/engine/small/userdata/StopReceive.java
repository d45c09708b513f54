/*
 * Represents a request to stop receiving media of a given type, naming the user and the target
 * user, and converts it to and from StopReceiveProto. Setters fill an outgoing request before
 * serialize, and parse fills a received one. The three ints pass through both ways unchanged.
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
 * 停止接受媒体数据
 */
public class StopReceive implements IUserData {
    private int mediaType;
    private int userId;
    private int targetUserId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // On a malformed payload the error is logged and null comes back instead of this. Errors
        // from the stream itself reach the caller.
        try {
            UserDatasProto.StopReceiveProto proto = UserDatasProto.StopReceiveProto.parseFrom(inputStream);
            // Fields are copied without range checks, so an absent field arrives as the proto's
            // default.
            this.mediaType = proto.getMediaType();
            this.userId = proto.getUserId();
            this.targetUserId = proto.getTargetUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StopReceiveProto.Builder builder = UserDatasProto.StopReceiveProto.newBuilder();
        builder.setMediaType(this.mediaType);
        builder.setUserId(this.userId);
        builder.setTargetUserId(this.targetUserId);

        UserDatasProto.StopReceiveProto proto = builder.build();
        proto.writeTo(outputStream);
        // The returned size equals the bytes writeTo emitted.
        return proto.getSerializedSize();
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public int getTargetUserId() {
        return this.targetUserId;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int getType() {
        return 1028;
    }
}
