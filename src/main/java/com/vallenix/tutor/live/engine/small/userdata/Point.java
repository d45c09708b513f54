/*
 * Holds a point as float x and y plus a float width, converted to and from CommonProto.PointProto.
 * parse delegates to fromProto and serialize to toBuilder, so both paths cover the same three
 * fields and a round trip keeps their float values exactly.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class Point implements IUserData {
    private float x;
    private float y;
    private float width;

    /**
     * Malformed bytes are logged and give null; other IOExceptions from the stream propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            CommonProto.PointProto pb = CommonProto.PointProto.parseFrom(input);
            return fromProto(pb);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        CommonProto.PointProto pb = toBuilder().build();
        pb.writeTo(output);
        // Number of bytes just written.
        return pb.getSerializedSize();
    }

    /**
     * All three fields are overwritten, with any missing from the message taking its proto
     * default.
     */
    public Point fromProto(CommonProto.PointProto pb) {
        x = pb.getX();
        y = pb.getY();
        width = pb.getWidth();
        return this;
    }

    public CommonProto.PointProto.Builder toBuilder() {
        CommonProto.PointProto.Builder builder = CommonProto.PointProto.newBuilder();
        builder.setX(x);
        builder.setY(y);
        builder.setWidth(width);
        return builder;
    }
    public float getWidth() {
        return width;
    }
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }

    @Override
    public int getType() {
        return 1020;
    }
}
