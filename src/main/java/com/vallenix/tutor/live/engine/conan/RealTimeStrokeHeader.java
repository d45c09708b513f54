/*
 * Describes the settings that go with a live stroke (page, pen color, stroke type and drawing
 * user) and moves them to and from a RealTimeStrokeHeaderProto. parse fills this instance through
 * fromProto and returns it, or null for a malformed message. toProto copies the four public fields
 * back into a message for serialize.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ColorUtil;
import unnamed.StrokeHeader;

public class RealTimeStrokeHeader implements StrokeHeader, IUserData {
    public int currentPageId;
    public int penColor;
    public int strokeType;
    public int userId;
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RealTimeStrokeHeaderProto proto = UserDatasProto.RealTimeStrokeHeaderProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RealTimeStrokeHeaderProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * The proto's type field is stored as strokeType. getType on this class reports its own fixed
     * code, not this value.
     */
    public IUserData fromProto(UserDatasProto.RealTimeStrokeHeaderProto proto) {
        currentPageId = proto.getCurrentPageId();
        userId = proto.getUserId();
        penColor = proto.getPenColor();
        strokeType = proto.getType();
        return this;
    }

    /**
     * penColor is written as stored, without the ColorUtil conversion that getPenColor applies.
     */
    public UserDatasProto.RealTimeStrokeHeaderProto toProto() {
        UserDatasProto.RealTimeStrokeHeaderProto.Builder builder = UserDatasProto.RealTimeStrokeHeaderProto.newBuilder();
        builder.setCurrentPageId(currentPageId);
        builder.setPenColor(penColor);
        builder.setType(strokeType);
        builder.setUserId(userId);
        return builder.build();
    }

    @Override
    public int getType() {
        return 30017;
    }

    // The stored value is converted before it is handed out as a display color.
    @Override
    public int getPenColor() {
        return ColorUtil.convertColor(penColor);
    }

    @Override
    public int getStrokeType() {
        return strokeType;
    }

}
