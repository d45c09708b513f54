/*
 * Holds the points of one stroke, each with x, y and width, and moves them through a protobuf
 * message of repeated points. parse appends each decoded point in message order, and serialize
 * rebuilds the message from the list in list order. iterator and getPointList expose the same live
 * list, so a caller that changes it also changes what serialize writes. getType reports 1051.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Logger2;
import unnamed.PointSequence;

/**
 * 实时笔迹数据体。
 * 
 */
public class RealTimeStroke implements PointSequence, IUserData {
    /** 点列表 */
    private List<WidthPoint> pointList;

    /**
     * Starts with an empty list, so a fresh instance serializes to a message with no points.
     */
    public RealTimeStroke() {
        pointList = new ArrayList<WidthPoint>();
    }

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RealTimeStrokeProto proto = UserDatasProto.RealTimeStrokeProto.parseFrom(input);
            // Points are appended to whatever the list already holds, so parsing twice into one
            // instance keeps the first batch ahead of the second.
            for (CommonProto.PointProto pointProto : proto.getPointList()) {
                pointList.add(new WidthPoint(pointProto.getX(), pointProto.getY(), pointProto.getWidth()));
            }
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RealTimeStrokeProto.Builder builder = UserDatasProto.RealTimeStrokeProto.newBuilder();
        // Each point becomes its own built point message before they are all added in one call,
        // which keeps x, y and width paired per point.
        List<CommonProto.PointProto> pointBuilderList = new ArrayList<CommonProto.PointProto>();
        for (WidthPoint point : pointList) {
            pointBuilderList.add(CommonProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).setWidth(
                    point.getWidth()).build());
        }
        builder.addAllPoint(pointBuilderList);
        UserDatasProto.RealTimeStrokeProto message = builder.build();
        message.writeTo(output);
        return message.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1051;
    }

    public List<WidthPoint> getPointList() {
        return pointList;
    }

    @Override
    public Iterator<WidthPoint> iterator() {
        return pointList.iterator();
    }

    @Override
    public String toString() {
        return "RealTimeStroke{" +
                "points=" + pointList +
                '}';
    }
}
