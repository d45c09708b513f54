/*
 * Holds a two-float point that is read from and written to a VectorProto stream, exposing the
 * coordinates through PointXY and the read and write contract through IUserData.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.root.UserDatasProto.VectorProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.PointXY;

public class Vector implements PointXY, IUserData {

    private float x;
    private float y;


    /**
     * Fills this same instance and returns it; a malformed message is logged and yields null,
     * while other stream IOExceptions propagate to the caller.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(VectorProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        VectorProto proto = toBuilder().build();
        proto.writeTo(out);
        // The size is read from the built message after writing, so it equals the byte count just
        // written.
        return proto.getSerializedSize();
    }

    public Vector fromProto(VectorProto proto) {
        x = proto.getX();
        y = proto.getY();
        return this;
    }

    public VectorProto.Builder toBuilder() {
        VectorProto.Builder builder = VectorProto.newBuilder();
        builder.setX(x);
        builder.setY(y);
        return builder;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }
}
