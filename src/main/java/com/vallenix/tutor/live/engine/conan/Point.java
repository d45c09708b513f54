/*
 * Holds one sampled stroke position (x, y) and a width, and converts it to and from the root
 * PointProto message. parse decodes a stream and copies the three floats into this same instance
 * through fromProto, and serialize goes the other way through toBuilder. RealTimeStroke calls
 * fromProto and toBuilder for each of its points, so those two methods define the per-point wire
 * format.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.StrokePoint;

public class Point implements StrokePoint, IUserData {

    private float x;
    private float y;
    private float width;


    /**
     * Returns this instance filled in, not a new object. A malformed message is logged and yields
     * null, while other I/O errors still reach the caller.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.PointProto proto = UserDatasProto.PointProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        // The returned count comes from the built message's own encoded size, which matches the
        // bytes just written.
        UserDatasProto.PointProto proto = toBuilder().build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public Point fromProto(UserDatasProto.PointProto proto) {
        x = proto.getX();
        y = proto.getY();
        width = proto.getWidth();
        return this;
    }

    public UserDatasProto.PointProto.Builder toBuilder() {
        UserDatasProto.PointProto.Builder builder = UserDatasProto.PointProto.newBuilder();
        builder.setX(x);
        builder.setY(y);
        builder.setWidth(width);
        return builder;
    }

    /**
     * Fixed code 0, the same value Section and Stage return from their getType.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                '}';
    }
}
