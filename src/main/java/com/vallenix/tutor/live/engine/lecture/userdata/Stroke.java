/*
 * Holds one drawn stroke on a page (pen points with widths, eraser points, pen type and color,
 * related stroke ids and an optional displacement) and converts it to and from
 * UserDatasProto.StrokeProto. parse reads a proto from the stream and fills this same instance
 * through fromProto, while serialize builds a proto through toBuilder and writes it out. Defaults
 * match on both sides: a pen type of -1 means unset and is left out of the proto, and a point read
 * without a width gets width 1. fromLassoState builds a new stroke from a lasso selection instead
 * of from a proto.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.Vector;
import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.JsonUtils;

public class Stroke implements IStroke, IUserData {
    private StrokeType strokeType;
    private int currentPageId;
    private int userId;
    /**
     * -1 marks an unset pen type: toBuilder omits the field for it, and fromProto restores -1 when
     * the proto lacks the field.
     */
    private int penType = -1;
    private int penColor = 0;
    private List<WidthPoint> penPoints;
    private List<WidthPoint> eraserPoints;
    private long strokeId;
    private List<Long> relatedStrokeIds;
    /**
     * Stays null unless fromProto reads a proto that carries a displacement; toBuilder writes it
     * only when it is non-null.
     */
    private Vector displacement;

    /**
     * Starts with empty lists so fromProto and fromLassoState can clear or append without null
     * checks; page id and user id stay 0 and displacement stays null.
     */
    public Stroke(){
        this.strokeType = StrokeType.UNKNOWN;
        this.penType = -1;
        this.penColor = 0;
        this.penPoints = new ArrayList<WidthPoint>();
        this.eraserPoints = new ArrayList<WidthPoint>();
        this.strokeId = 0;
        this.relatedStrokeIds = new ArrayList<Long>();
    }

    /**
     * Returns this instance, filled from the stream, or null when the bytes are not a valid
     * StrokeProto; other IOExceptions still propagate to the caller.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.StrokeProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    /**
     * The returned count is the built proto's serialized size, which is the number of bytes just
     * written.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StrokeProto proto = toBuilder().build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Overwrites every field from the proto, so an existing instance can be reused; the two point
     * lists are cleared and refilled rather than replaced, and absent optional fields fall back to
     * the same defaults the constructor uses.
     */
    public Stroke fromProto(UserDatasProto.StrokeProto strokeProto){
        this.strokeType = StrokeType.fromInt(strokeProto.getStrokeType());
        this.currentPageId = strokeProto.getCurrentPageId();
        this.userId = strokeProto.getUserId();
        this.penType = strokeProto.hasPenType() ? strokeProto.getPenType() : -1;
        this.penColor = strokeProto.hasPenColor() ? strokeProto.getPenColor() : 0;
        this.penPoints.clear();
        for(CommonProto.PointProto proto: strokeProto.getPenPointList()){
            // A point with no width in the proto gets width 1.
            this.penPoints.add(new WidthPoint(proto.getX(),proto.getY(), proto.hasWidth()? proto.getWidth(): 1));
        }
        this.eraserPoints.clear();
        for(CommonProto.PointProto proto: strokeProto.getEraserPointList()){
            this.eraserPoints.add(new WidthPoint(proto.getX(),proto.getY(), proto.hasWidth()? proto.getWidth(): 1));
        }
        this.strokeId = strokeProto.hasStrokeId() ? strokeProto.getStrokeId() : 0;
        // Takes the proto's list as the field itself instead of refilling the list made in the
        // constructor.
        this.relatedStrokeIds = strokeProto.getRelatedStrokeIdList();
        this.displacement = strokeProto.hasDisplacement() ? new Vector(strokeProto.getDisplacement().getX(), strokeProto.getDisplacement().getY()) : null;
        return this;
    }

    /**
     * Returns a builder rather than a finished proto so StrokeInfo.toBuilder can build and add it.
     * Pen color and stroke id are always written, even at their default 0, but pen type only when
     * it is not -1.
     */
    public UserDatasProto.StrokeProto.Builder toBuilder(){
        UserDatasProto.StrokeProto.Builder builder = UserDatasProto.StrokeProto.newBuilder();
        builder.setStrokeType(this.strokeType.toInt());
        builder.setCurrentPageId(this.currentPageId);
        builder.setUserId(userId);
        builder.setPenColor(this.penColor);
        if(this.penType != -1){
            builder.setPenType(this.penType);
        }
        // add pen points
        List<CommonProto.PointProto> opts = new ArrayList<CommonProto.PointProto>();
        for(WidthPoint p: this.penPoints){
            // Width is always written, so a point that was read without a width is written back
            // with an explicit width of 1.
            opts.add(CommonProto.PointProto.newBuilder().setX(p.getX()).setY(p.getY()).setWidth(p.getWidth()).build());
        }
        builder.addAllPenPoints(opts);

        // add eraser points
        List<CommonProto.PointProto> oepts = new ArrayList<CommonProto.PointProto>();
        for(WidthPoint p: this.eraserPoints){
            oepts.add(CommonProto.PointProto.newBuilder().setX(p.getX()).setY(p.getY()).setWidth(p.getWidth()).build());
        }
        builder.addAllEraserPoints(oepts);
        builder.setStrokeId(this.strokeId);
        builder.addAllRelatedStrokeId(this.relatedStrokeIds);
        if(this.displacement != null){
            builder.setDisplacement(CommonProto.VectorProto.newBuilder().setX(this.displacement.getX()).setY(this.displacement.getY()).build());
        }
        return builder;
    }

    @Override
    public StrokeType getStrokeType(){
        return this.strokeType;
    }

    public int getCurrentPageId() {
        return this.currentPageId;
    }

    public void setCurrentPageId(int pageId){
        this.currentPageId = pageId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @see IStroke.PEN_TYPE
     */
    public int getPenType(){
        return this.penType;
    }

    public int getPenColor(){
        return this.penColor;
    }

    @Override
    public int getColor(){
        return this.penColor;
    }

    /**
     * @return a copy of pen points
     */
    public List<WidthPoint> getPenPoints(){
        // The copy is shallow: the list is new, but the WidthPoint objects in it are the same ones
        // this stroke holds.
        List<WidthPoint> copeied = new ArrayList<WidthPoint>();
        copeied.addAll(this.penPoints);
        return copeied;
    }

    /**
     * @return a copy of eraser points
     */
    public List<Point> getEraserPoints(){
        // The WidthPoint entries are added to a List<Point>, so callers see them only as Point and
        // cannot read their widths through this type.
        List<Point> copied = new ArrayList<Point>();
        copied.addAll(this.eraserPoints);
        return copied;
    }

    @Override
    public Iterable<WidthPoint> toPenPointIterable() {
        // Unlike getPenPoints, no copy is made; each iterator walks this stroke's own pen point
        // list.
        return new Iterable<WidthPoint>() {
            @Override
            public Iterator<WidthPoint> iterator() {
                return penPoints.iterator();
            }
        };
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public long getStrokeId() {
        return this.strokeId;
    }

    @Override
    public List<Long> getRelatedStrokeIds() {
        // Returns the field itself, not a copy.
        return this.relatedStrokeIds;
    }

    @Override
    public Vector getVector() {
        // Same value as getDisplacement, so it can be null.
        return this.getDisplacement();
    }

    public Vector getDisplacement() {
        return displacement;
    }

    /**
     * Returns null for a null selection. Pen type is always set to PEN_BLUE, whatever the
     * selection held, and user id and displacement keep their defaults. Each point is copied into
     * a new WidthPoint, so later changes to the selection's points do not reach this stroke.
     */
    public static Stroke fromLassoState(LassoState selectedStroke) {
        if(selectedStroke == null){
            return null;
        }
        Stroke stroke = new Stroke();
        stroke.strokeType = selectedStroke.getStrokeType();
        stroke.currentPageId = selectedStroke.getPageId();
        stroke.penType = IStroke.PEN_TYPE.PEN_BLUE.toInt();
        for(WidthPoint p: selectedStroke.getPointList()){
            stroke.penPoints.add(new WidthPoint(p.getX(), p.getY(), p.getWidth()));
        }
        stroke.relatedStrokeIds.addAll(selectedStroke.getRelatedStrokeIds());
        stroke.penColor = selectedStroke.getColor();
        stroke.strokeId = selectedStroke.getStrokeId();
        return stroke;
    }

    /**
     * Fixed value; each class in this package returns a different one.
     */
    @Override
    public int getType() {
        return 154;
    }
}
