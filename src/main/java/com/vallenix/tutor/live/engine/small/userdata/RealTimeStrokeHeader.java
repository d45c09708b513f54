/*
 * Carries a stroke's header fields (page id, user id, pen color and stroke type) through a
 * protobuf message and exposes them through the StrokeHeader getters. parse fills all four fields
 * from one message, and serialize writes all four back. getType reports the fixed code 1050 for
 * this data, while the field named type holds the stroke's own kind and is returned by
 * getStrokeType.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.StrokeHeader;

public class RealTimeStrokeHeader implements StrokeHeader, IUserData {
    private int currentPageId;
    private int userId;
    private int penColor;
    private int type;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        // parseFrom throws before any field is assigned. A failed parse therefore leaves the
        // previous values in place, logs the error and returns null.
        try {
            UserDatasProto.RealTimeStrokeHeaderProto proto = UserDatasProto.RealTimeStrokeHeaderProto.parseFrom(input);
            currentPageId = proto.getCurrentPageId();
            userId = proto.getUserId();
            penColor = proto.getPenColor();
            type = proto.getType();
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RealTimeStrokeHeaderProto.Builder builder = UserDatasProto.RealTimeStrokeHeaderProto.newBuilder();
        builder.setCurrentPageId(currentPageId);
        builder.setUserId(userId);
        builder.setPenColor(penColor);
        builder.setType(type);
        
        UserDatasProto.RealTimeStrokeHeaderProto message = builder.build();
        message.writeTo(output);
        return message.getSerializedSize();
    }
    
    @Override
    public int getType() {
        return 1050;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public int getPenColor() {
        return penColor;
    }
    
    @Override
    public int getStrokeType() {
        return type;
    }
    
    public int getUserId() {
        return userId;
    }
}
