/*
 * Moves a media type, a user ID and a target user ID between this object and StopReceiveProto.
 * These are the same three fields StartReceive carries, under a different fixed getType value.
 * parse fills the fields and returns this, and serialize writes all three and returns the encoded
 * size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.MediaType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StopReceiveProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

public class StopReceive implements IUserData {

    /**
     * Stays UNKNOWN until parsed or set, and crosses the wire as an int through MediaType.fromInt
     * and toInt.
     */
    private MediaType mediaType = MediaType.UNKNOWN;
    private int userId;
    private int targetUserId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            StopReceiveProto proto = StopReceiveProto.parseFrom(inputStream);
            mediaType = MediaType.fromInt(proto.getMediaType());
            userId = proto.getUserId();
            targetUserId = proto.getTargetUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes give null, while IOExceptions other than a protobuf parse error
            // propagate.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        StopReceiveProto.Builder builder =
                StopReceiveProto.newBuilder();
        builder.setMediaType(mediaType.toInt());
        builder.setUserId(userId);
        builder.setTargetUserId(targetUserId);
        StopReceiveProto proto = builder.build();
        proto.writeTo(outputStream);
        // writeTo adds no length prefix, so this size is exactly the bytes written to
        // outputStream.
        return proto.getSerializedSize();
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        // The text form comes from JsonUtils rather than a hand-built string.
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        return 170;
    }
}
