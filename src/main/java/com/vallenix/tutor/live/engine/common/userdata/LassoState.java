/*
 * Represents a lasso selection that serves both as user data on the message stream and as a stroke
 * for drawing code. It converts to and from CommonProto.LassoStateProto: parse hands the decoded
 * message to fromProto, and serialize writes the message built by toBuilder and returns its size.
 * As an IStroke it uses the lasso id as its stroke id, exposes the outline points for iteration
 * and reports its stroke id list as related strokes. Points and stroke ids live in mutable lists
 * that the getters hand out directly.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.Vector;
import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Logger2;
import unnamed.ResourceIds8;
import unnamed.StringResources;

public class LassoState implements IStroke, IUserData {

    private boolean available;
    private long lassoId;
    private int pageId;
    /**
     * Outline points in message order, each with x, y and a width.
     */
    private List<WidthPoint> pointList = new ArrayList<>();

    /**
     * Ids returned by getRelatedStrokeIds.
     */
    private List<Long> strokeIdList = new ArrayList<>();

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.LassoStateProto state = CommonProto.LassoStateProto.parseFrom(inputStream);
            return fromProto(state);
        } catch (InvalidProtocolBufferException e) {
            // Parse errors are logged and turned into a null result, while other IOExceptions from
            // the stream propagate.
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.LassoStateProto message = toBuilder().build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public LassoState fromProto(CommonProto.LassoStateProto state) {
        // These scalars are read without has-checks, so missing fields take the protobuf defaults
        // of false and 0.
        available = state.getAvailable();
        lassoId = state.getLassoId();
        pageId = state.getPageId();
        // Points are appended to the existing list, and a missing width becomes 1.0f, so a point
        // (3,4) without width is stored as (3,4,1.0).
        for (CommonProto.PointProto pnt : state.getPointList()) {
            pointList.add(new WidthPoint(pnt.getX(), pnt.getY(), pnt.hasWidth() ? pnt.getWidth() : 1.0f));
        }
        // Stroke ids are also appended, so repeated fromProto calls on one instance accumulate
        // entries.
        strokeIdList.addAll(state.getStrokeIdList());
        return this;
    }

    /**
     * Returns the unbuilt builder so callers can add fields before building; serialize builds it
     * unchanged.
     */
    public CommonProto.LassoStateProto.Builder toBuilder() {
        CommonProto.LassoStateProto.Builder builder = CommonProto.LassoStateProto.newBuilder();
        builder.setAvailable(available);
        builder.setLassoId(lassoId);
        builder.setPageId(pageId);
        // Every point is written with an explicit width, so a point whose width defaulted to 1.0f
        // on input gains a width field on output.
        for (WidthPoint point : pointList) {
            builder.addPoint(CommonProto.PointProto.newBuilder()
                    .setX(point.getX())
                    .setY(point.getY())
                    .setWidth(point.getWidth())
                    .build());
        }
        for (Long strokeId : strokeIdList) {
            builder.addStrokeId(strokeId);
        }
        return builder;
    }


    @Override
    public int getType() {
        return 10014;
    }

    public boolean isAvailable() {
        return available;
    }

    public long getLassoId() {
        return lassoId;
    }

    public int getPageId() {
        return pageId;
    }

    public List<WidthPoint> getPointList() {
        return pointList;
    }

    public List<Long> getStrokeIdList() {
        return strokeIdList;
    }

    @Override
    public String toString() {
        return "LassoState{" +
                "available=" + available +
                ", lassoId=" + lassoId +
                ", pageId=" + pageId +
                ", pointList=" + pointList +
                ", strokeIdList=" + strokeIdList +
                '}';
    }

    @Override
    public Vector getVector() {
        // Always null for a lasso.
        return null;
    }

    @Override
    public int getColor() {
        // The color comes from a resource lookup on each call, not from the message.
        return StringResources.getColor(ResourceIds8.color.live_support_engine_color_lasso);
    }

    @Override
    public long getStrokeId() {
        // The lasso id serves as the stroke id.
        return getLassoId();
    }

    @Override
    public StrokeType getStrokeType() {
        return StrokeType.LASSO;
    }

    @Override
    public Iterable<WidthPoint> toPenPointIterable() {
        // Each iterator walks the current pointList, so points appended after this Iterable was
        // created are also seen.
        return new Iterable<WidthPoint>() {
            @Override
            public Iterator<WidthPoint> iterator() {
                return pointList.iterator();
            }
        };
    }

    @Override
    public List<Long> getRelatedStrokeIds() {
        return getStrokeIdList();
    }

}
