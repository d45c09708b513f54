/*
 * Converts a media type and a user ID to and from StopSendProto, the same fields StartSend
 * carries, under a different fixed getType value. parse fills both and returns this, or returns
 * null on malformed bytes. serialize writes both and returns the encoded size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.MediaType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StopSendProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

public class StopSend implements IUserData {

    /**
     * Stays UNKNOWN until set or parsed, and is sent as an int via MediaType.toInt and read back
     * with fromInt.
     */
    private MediaType mediaType = MediaType.UNKNOWN;
    private int userId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            StopSendProto proto = StopSendProto.parseFrom(inputStream);
            mediaType = MediaType.fromInt(proto.getMediaType());
            userId = proto.getUserId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Only protobuf decoding errors become null, and other IOExceptions from the stream
            // reach the caller.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        StopSendProto.Builder builder = StopSendProto.newBuilder();
        builder.setMediaType(mediaType.toInt());
        builder.setUserId(userId);
        StopSendProto proto = builder.build();
        proto.writeTo(outputStream);
        // The size equals the bytes written, since writeTo adds no length prefix.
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

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        return 174;
    }
}
