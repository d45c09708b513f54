/*
 * Carries the settings that go with a stroke (page id, user id, pen color and stroke type) and
 * copies them to and from a protobuf message. parse decodes the stream and fills the fields
 * through fromProto; serialize builds the message with toBuilder and writes it. fromProto and
 * toBuilder map the same four fields one to one, so a round trip keeps every value.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.IStrokeHeader;

public class RealTimeStrokeHeader implements IStrokeHeader, IUserData {
    private int currentPageId;
    private int penColor;
    private int type;
    private int userId;

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.RealTimeStrokeHeaderProto.parseFrom(in));
        } catch (InvalidProtocolBufferException ignore) {
            // A malformed message yields null rather than an exception; other stream errors still
            // propagate.
            return null;
        }
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.RealTimeStrokeHeaderProto proto = toBuilder().build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Overwrites all four fields on each call and returns this, so parse can hand back the filled
     * instance.
     */
    public RealTimeStrokeHeader fromProto(UserDatasProto.RealTimeStrokeHeaderProto proto) {
        this.currentPageId = proto.getCurrentPageId();
        this.userId = proto.getUserId();
        this.penColor = proto.getPenColor();
        this.type = proto.getType();
        return this;
    }

    public UserDatasProto.RealTimeStrokeHeaderProto.Builder toBuilder() {
        UserDatasProto.RealTimeStrokeHeaderProto.Builder builder = UserDatasProto.RealTimeStrokeHeaderProto.newBuilder();
        builder.setCurrentPageId(this.currentPageId);
        builder.setUserId(this.userId);
        builder.setPenColor(this.penColor);
        builder.setType(this.type);
        return builder;
    }

    public int getCurrentPageId() {
        return this.currentPageId;
    }

    public int getUserId() {
        return this.userId;
    }

    @Override // unnamed.IStrokeHeader
    public int getPenColor() {
        return this.penColor;
    }

    @Override // unnamed.IStrokeHeader
    public int getStrokeType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "RealTimeStrokeHeader{currentPageId=" + this.currentPageId + ", userId=" + this.userId + ", penColor=" + this.penColor + ", type=" + this.type + '}';
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int getType() {
        return 220;
    }
}
