/*
 * Converts one stroke between its protobuf form and an in-memory object that is read through
 * IStroke. fromProto and fromLassoState fill the fields, and toBuilder turns them back into a
 * StrokeProto builder. parse and serialize wrap those two for the IUserData stream contract. Pen
 * and eraser points are held as width-carrying points. The list getters hand out copies, while
 * toPenPointIterable reads the internal pen list directly. A missing displacement is kept as null,
 * so its absence survives a round trip.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.Vector;
import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;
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

public class Stroke implements IStroke, IUserData {
    /**
     * Filled by fromProto or fromLassoState; getPenPointList copies it, and toPenPointIterable
     * exposes it live.
     */
    private List<WidthPoint> penPointList = new ArrayList();
    private List<WidthPoint> eraserPointList = new ArrayList();
    private int penColor;
    /**
     * Replaced wholesale by fromProto, but appended to by fromLassoState.
     */
    private List<Long> relatedStrokeIds = new ArrayList();
    private StrokeType strokeType;
    private int currentPageId;
    private int userId;
    private long strokeId;
    private int penType;
    /**
     * Null when the stroke has no displacement; toBuilder writes the field only when this is set.
     */
    private Vector displacement;

    /**
     * Point lists are appended to, not cleared, so calling this on a Stroke that already holds
     * points keeps the old ones. Every other field is overwritten.
     */
    public Stroke fromProto(UserDatasProto.StrokeProto proto) {
        this.strokeType = StrokeType.fromInt(proto.getStrokeType());
        this.currentPageId = proto.getCurrentPageId();
        this.userId = proto.getUserId();
        this.penType = proto.getPenType();
        for (CommonProto.PointProto pointProto : proto.getPenPointList()) {
            // A point without a width gets 1.0; for example x=3, y=4 with no width becomes (3, 4,
            // 1.0).
            this.penPointList.add(new WidthPoint(pointProto.getX(), pointProto.getY(), pointProto.hasWidth() ? pointProto.getWidth() : 1.0f));
        }
        for (CommonProto.PointProto pointProto : proto.getEraserPointList()) {
            this.eraserPointList.add(new WidthPoint(pointProto.getX(), pointProto.getY(), pointProto.hasWidth() ? pointProto.getWidth() : 1.0f));
        }
        this.penColor = proto.getPenColor();
        this.strokeId = proto.getStrokeId();
        // Takes the message's own list instead of copying into the existing ArrayList.
        this.relatedStrokeIds = proto.getRelatedStrokeIdList();
        if (proto.hasDisplacement()) {
            this.displacement = new Vector(proto.getDisplacement().getX(), proto.getDisplacement().getY());
        } else {
            this.displacement = null;
        }
        return this;
    }

    public UserDatasProto.StrokeProto.Builder toBuilder() {
        UserDatasProto.StrokeProto.Builder builder = UserDatasProto.StrokeProto.newBuilder();
        builder.setStrokeType(this.strokeType.toInt());
        builder.setCurrentPageId(this.currentPageId);
        builder.setUserId(this.userId);
        builder.setPenType(this.penType);
        // Width is always written, so a reparsed point never takes the 1.0 default.
        for (WidthPoint point : this.penPointList) {
            CommonProto.PointProto pointProto = CommonProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).setWidth(point.getWidth()).build();
            if (pointProto == null) {
                throw new NullPointerException();
            }
            builder.addPenPoints(pointProto);
        }
        for (WidthPoint point : this.eraserPointList) {
            CommonProto.PointProto pointProto = CommonProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).setWidth(point.getWidth()).build();
            if (pointProto == null) {
                throw new NullPointerException();
            }
            builder.addEraserPoints(pointProto);
        }
        builder.setPenColor(this.penColor);
        builder.setStrokeId(this.strokeId);
        builder.addAllRelatedStrokeIds(this.relatedStrokeIds);
        if (this.displacement != null) {
            builder.setDisplacement(CommonProto.VectorProto.newBuilder().setX(this.displacement.getX()).setY(this.displacement.getY()).build());
            // marks the displacement field as present
        }
        return builder;
    }

    /**
     * Malformed data is logged and yields null rather than an exception; other IOExceptions from
     * the stream still propagate.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(UserDatasProto.StrokeProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    /**
     * Returns the byte count of the message just written, as reported by getSerializedSize.
     */
    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StrokeProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1021;
    }

    public int getCurrentPageId() {
        return this.currentPageId;
    }

    /**
     * Returns a fresh list on each call, so changing it does not touch the stroke, though the
     * point objects themselves are shared.
     */
    public List<Point> getEraserPointList() {
        List<Point> points = new ArrayList();
        points.addAll(this.eraserPointList);
        return points;
    }

    @Override
    public List<Long> getRelatedStrokeIds() {
        return this.relatedStrokeIds;
    }

    @Override
    public Vector getVector() {
        return getDisplacement();
    }

    public int getPenColor() {
        return this.penColor;
    }

    public List<Point> getPenPointList() {
        List<Point> points = new ArrayList();
        points.addAll(this.penPointList);
        return points;
    }

    public int getPenType() {
        return this.penType;
    }

    /**
     * A penColor of 0 counts as unset, and then the color comes from the PEN_TYPE entry for
     * penType; any other penColor is returned as is.
     */
    @Override
    public int getColor() {
        int color = this.penColor;
        if (color == 0) {
            return PEN_TYPE.fromInt(getPenType()).getColor();
        }
        return color;
    }

    @Override
    public long getStrokeId() {
        return this.strokeId;
    }

    @Override
    public StrokeType getStrokeType() {
        return this.strokeType;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * Each iterator reads the internal pen list without copying, so points added later are seen by
     * iterators made later.
     */
    @Override
    public Iterable<WidthPoint> toPenPointIterable() {
        return new Iterable<WidthPoint>() {
            @Override
            public final Iterator<WidthPoint> iterator() {
                return Stroke.this.penPointList.iterator();
            }
        };
    }

    public Vector getDisplacement() {
        return this.displacement;
    }

    /**
     * Builds a pen stroke from a lasso, or returns null for a null lasso. Pen type is fixed to
     * PEN_BLUE and points are copied into new WidthPoints. userId, displacement and the eraser
     * points keep their defaults (0, null and empty).
     */
    public static Stroke fromLassoState(LassoState lasso) {
        if (lasso == null) {
            return null;
        }
        Stroke stroke = new Stroke();
        stroke.strokeType = lasso.getStrokeType();
        stroke.currentPageId = lasso.getPageId();
        stroke.penType = PEN_TYPE.PEN_BLUE.toInt();
        for (WidthPoint point : lasso.getPointList()) {
            stroke.penPointList.add(new WidthPoint(point.getX(), point.getY(), point.getWidth()));
        }
        stroke.relatedStrokeIds.addAll(lasso.getRelatedStrokeIds());
        stroke.penColor = lasso.getColor();
        stroke.strokeId = lasso.getStrokeId();
        return stroke;
    }
}
