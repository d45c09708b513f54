/*
 * Carries an ordered run of stroke points as a RealTimeStrokeProto and exposes them for iteration.
 * fromProto turns each nested PointProto into a Point with Point.fromProto and appends it to the
 * public points list, and toProto walks that list and adds each point's builder back. The point
 * messages come from the root proto package and the stroke message from the conan common one,
 * which is why the loop writes the point type's full name.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PointSequence;

public class RealTimeStroke implements PointSequence<Point>, IUserData {
    public List<Point> points = new ArrayList<>();
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RealTimeStrokeProto proto = UserDatasProto.RealTimeStrokeProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RealTimeStrokeProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Appends rather than replaces: calling it twice on one instance with two 3-point messages
     * leaves 6 points.
     */
    public IUserData fromProto(UserDatasProto.RealTimeStrokeProto proto) {
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.PointProto p : proto.getPointList()) {
            Point point = new Point();
            point.fromProto(p);
            points.add(point);
        }
        return this;
    }

    public UserDatasProto.RealTimeStrokeProto toProto() {
        UserDatasProto.RealTimeStrokeProto.Builder builder = UserDatasProto.RealTimeStrokeProto.newBuilder();
        for (Point p : points) {
            builder.addPoint(p.toBuilder());
        }
        return builder.build();
    }

    @Override
    public Iterator<Point> iterator() {
        return points.iterator();
    }

    @Override
    public int getType() {
        return 30018;
    }
}
