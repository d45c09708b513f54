/*
 * Holds one stroke as an ordered list of points that each carry a width, and converts it to and
 * from a protobuf message. parse decodes the stream and hands the message to fromProto, which
 * refills the list. serialize goes the other way: it builds the message through toBuilder and
 * writes it out. The list is the only state, and the conversion methods and the iterator all share
 * it.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.IStroke;

public class RealTimeStroke implements IStroke<WidthPoint>, IUserData {
    /**
     * Point order is kept through fromProto, toBuilder and iteration.
     */
    private List<WidthPoint> points = new ArrayList<>();

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.RealTimeStrokeProto.parseFrom(in));
        } catch (InvalidProtocolBufferException ignore) {
            return null;
        }
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.RealTimeStrokeProto proto = toBuilder().build();
        proto.writeTo(out);
        // The returned count is the byte size of the message just written, with no length prefix
        // added.
        return proto.getSerializedSize();
    }

    public RealTimeStroke fromProto(UserDatasProto.RealTimeStrokeProto proto) {
        // Clearing first means a reused instance ends up holding only the new message's points,
        // not a mix of old and new.
        this.points.clear();
        for (CommonProto.PointProto point : proto.getPointList()) {
            this.points.add(new WidthPoint(point.getX(), point.getY(), point.getWidth()));
        }
        return this;
    }

    public UserDatasProto.RealTimeStrokeProto.Builder toBuilder() {
        UserDatasProto.RealTimeStrokeProto.Builder builder = UserDatasProto.RealTimeStrokeProto.newBuilder();
        List<CommonProto.PointProto> pointProtos = new ArrayList<>();
        for (WidthPoint point : this.points) {
            pointProtos.add(CommonProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).setWidth(point.getWidth()).build());
        }
        builder.addAllPoints(pointProtos);
        return builder;
    }

    @Override // java.lang.Iterable
    public Iterator<WidthPoint> iterator() {
        return this.points.iterator();
    }

    @Override
    public String toString() {
        return "RealTimeStroke{points=" + this.points + '}';
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int getType() {
        return 222;
    }
}
