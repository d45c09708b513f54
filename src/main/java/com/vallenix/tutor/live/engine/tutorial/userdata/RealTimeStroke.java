/*
 * Holds the points of a stroke being drawn, each with x, y and width, converted to and from
 * RealTimeStrokeProto. The same list feeds iteration through PointSequence and serialization.
 * fromProto clears and refills the list on this instance. toBuilder returns an unbuilt builder,
 * which serialize builds and writes. getType gives code 35.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PointSequence;

public class RealTimeStroke implements PointSequence, IUserData
{
    /**
     * One list serves both iterator and toBuilder, so a point added through the list is serialized
     * on the next call.
     */
    private List<WidthPoint> points = new ArrayList<WidthPoint>();

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.RealTimeStrokeProto proto = UserDatasProto.RealTimeStrokeProto.parseFrom(in);
            // fromProto returns this, so success yields this same instance. A malformed message
            // throws before the list is cleared, so the old points remain.
            return fromProto(proto);
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException
    {
        UserDatasProto.RealTimeStrokeProto proto = toBuilder().build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public RealTimeStroke fromProto(UserDatasProto.RealTimeStrokeProto proto)
    {
        // Clearing first means a reused instance holds only the points of the latest message,
        // never a mix with earlier ones.
        this.points.clear();

        for (CommonProto.PointProto p : proto.getPointList())
        {
            this.points.add(new WidthPoint(p.getX(), p.getY(), p.getWidth()));
        }
        return this;
    }

    /**
     * Returns the builder rather than a message, so a caller can still change fields before build.
     * Each WidthPoint becomes one PointProto in list order; for example, (1,2) with width 3
     * becomes x 1, y 2, width 3.
     */
    public UserDatasProto.RealTimeStrokeProto.Builder toBuilder()
    {
        UserDatasProto.RealTimeStrokeProto.Builder builder = UserDatasProto.RealTimeStrokeProto.newBuilder();
        List<CommonProto.PointProto> pointProtoList = new ArrayList<CommonProto.PointProto>();
        for (WidthPoint p : points)
        {
            pointProtoList.add(CommonProto.PointProto.newBuilder().setX(p.getX()).setY(p.getY()).setWidth(p.getWidth()).build());
        }
        builder.addAllPoint(pointProtoList);
        return builder;
    }


    @Override
    public Iterator<WidthPoint> iterator()
    {
        // The iterator runs over the internal list, so calling its remove also removes the point
        // from this stroke.
        return points.iterator();
    }

    @Override
    public String toString()
    {
        return "RealTimeStroke{" + "points=" + points + "}";
    }

    @Override
    public int getType()
    {
        return 35;
    }

}
