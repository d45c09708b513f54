/*
 * Represents one stroke on a page: the user who drew it, its pen type and color, separate lists of
 * pen and eraser points, its id, the ids of related strokes and an optional displacement vector.
 * fromProto and toBuilder translate to and from StrokeProto, and Point and Vector convert their
 * own nested parts. parse and serialize wrap these two, and StrokeInfo batches strokes the same
 * way. Through IStroke, other code reads the type as a StrokeType, the color through ColorUtil,
 * the pen points as an iterable and the displacement as a PointXY.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.Logger2;
import unnamed.PointXY;

/**
 * A single stroke (单个笔画信息).
 */
public class Stroke implements IStroke<Point>, IUserData {
    /**
     * Raw integer kind: getStrokeType maps it through StrokeType.fromInt, and setStrokeType stores
     * any int as given.
     */
    public int strokeType;
    private int currentPageId;
    private int userId;
    /**
     * Starts at -1, and toBuilder writes that value unchanged if nothing sets it.
     */
    private int penType = -1;
    private int penColor = 0;
    private List<Point> penPoints = new ArrayList<Point>();
    private List<Point> eraserPoints = new ArrayList<Point>();
    private long strokeId = 0;
    /**
     * fromProto replaces this list with the proto's list instead of appending to it, unlike the
     * two point lists.
     */
    private List<Long> relatedStrokeIds = new ArrayList<Long>();
    /**
     * Null when there is no displacement; getVector then returns null and toBuilder leaves the
     * field out.
     */
    private Vector displacement;

    /**
     * Unlike the other records here, logs the decoding error before returning null.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.StrokeProto proto = null;
        try {
            proto = UserDatasProto.StrokeProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
        return fromProto(proto);
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StrokeProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * Scalars and relatedStrokeIds are overwritten, but points are appended to the existing lists,
     * so it expects a new instance. For example, a proto with 5 pen points read into a Stroke that
     * already holds 2 leaves 7.
     */
    public Stroke fromProto(final UserDatasProto.StrokeProto proto) {
        this.strokeType = proto.getStrokeType();
        this.currentPageId = proto.getCurrentPageId();
        this.userId = proto.getUserId();
        this.penType = proto.getPenType();
        this.penColor = proto.getPenColor();
        this.strokeId = proto.getStrokeId();
        this.relatedStrokeIds = proto.getRelatedStrokeIdList();

        // The displacement is read only when present; otherwise any earlier value stays as it was.
        if(proto.hasDisplacement()){
            this.displacement = new Vector();
            this.displacement.fromProto(proto.getDisplacement());
        }
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.PointProto p : proto.getPenPointList()) {
            Point point = new Point();
            point.fromProto(p);
            this.penPoints.add(point);
        }
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.PointProto p : proto.getEraserPointList()) {
            Point point = new Point();
            point.fromProto(p);
            this.eraserPoints.add(point);
        }
        return this;
    }

    /**
     * Returns the builder rather than a built message, so StrokeInfo can add it directly and
     * callers can still change fields; serialize builds it exactly once.
     */
    public UserDatasProto.StrokeProto.Builder toBuilder() {
        UserDatasProto.StrokeProto.Builder builder = UserDatasProto.StrokeProto.newBuilder();
        builder.setStrokeType(this.strokeType);
        builder.setCurrentPageId(this.currentPageId);
        builder.setUserId(this.userId);
        builder.setPenType(this.penType);
        builder.setPenColor(this.penColor);
        builder.setStrokeId(this.strokeId);
        // The target field in a new builder is empty, so merging gives the same result as setting
        // it.
        if (null != displacement) {
            builder.mergeDisplacement(displacement.toBuilder().build());
        }
        for (Point p : penPoints) {
            builder.addPenPoint(p.toBuilder());
        }
        for (Point p : eraserPoints) {
            builder.addEraserPoint(p.toBuilder());
        }
        // Related ids are written in list order; an empty list writes none.
        for (long id : relatedStrokeIds) {
            builder.addRelatedStrokeId(id);
        }
        return builder;
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPenType() {
        return penType;
    }

    public void setPenType(int penType) {
        this.penType = penType;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public List<Point> getPenPoints() {
        return penPoints;
    }

    public void setPenPoints(List<Point> penPoints) {
        this.penPoints = penPoints;
    }

    public List<Point> getEraserPoints() {
        return eraserPoints;
    }

    public void setEraserPoints(List<Point> eraserPoints) {
        this.eraserPoints = eraserPoints;
    }

    @Override
    public StrokeType getStrokeType() {
        return StrokeType.fromInt(strokeType);
    }

    public void setStrokeId(long strokeId) {
        this.strokeId = strokeId;
    }

    @Override
    public List<Long> getRelatedStrokeIds() {
        return relatedStrokeIds;
    }

    public void setRelatedStrokeIds(List<Long> relatedStrokeIds) {
        this.relatedStrokeIds = relatedStrokeIds;
    }

    public Vector getDisplacement() {
        return displacement;
    }

    public void setDisplacement(Vector displacement) {
        this.displacement = displacement;
    }


    /**
     * penColor is converted through ColorUtil on every call; getPenColor still returns the stored
     * value.
     */
    @Override
    public int getColor() {
        return ColorUtil.convertColor(penColor);
    }

    /**
     * Each iterator() call reads the penPoints field again, so an iteration started after
     * setPenPoints walks the new list.
     */
    @Override
    public Iterable<Point> toPenPointIterable() {
        return new Iterable<Point>() {
            @Override
            public Iterator<Point> iterator() {
                return penPoints.iterator();
            }
        };
    }

    @Override
    public long getStrokeId() {
        return strokeId;
    }

    /**
     * The Vector is returned as the PointXY that the interface requires; null when no displacement
     * was set.
     */
    @Override
    public PointXY getVector() {
        return getDisplacement();
    }

    @Override
    public String toString() {
        return "Stroke{" +
                "strokeType=" + strokeType +
                ", currentPageId=" + currentPageId +
                ", userId=" + userId +
                ", penType=" + penType +
                ", penColor=" + penColor +
                ", penPoints=" + penPoints +
                ", eraserPoints=" + eraserPoints +
                ", strokeId=" + strokeId +
                ", relatedStrokeIds=" + relatedStrokeIds +
                ", displacement=" + displacement +
                '}';
    }

    /**
     * 30016 marks a single stroke; StrokeInfo, which groups strokes, uses 30015.
     */
    @Override
    public int getType() {
        return 30016;
    }
}
