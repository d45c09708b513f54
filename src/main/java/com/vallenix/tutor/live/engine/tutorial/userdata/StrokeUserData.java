/*
 * Carries one drawing stroke event for a user on a page, and converts it to and from a protobuf
 * StrokeProto. The event is a pen stroke, an eraser stroke, a clear screen, an undo or a redo.
 * parse and the proto constructor both go through fromProto, which overwrites every field and
 * refills the existing lists. serialize goes through toProto, which writes only the fields that
 * belong to the stroke type and returns null, so serialize writes 0 bytes, for any other type. The
 * same object also serves as an IStroke, giving drawing code its points, color, related stroke ids
 * and displacement.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.Vector;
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

public class StrokeUserData
    implements IStroke, IUserData
{
    
    private StrokeType strokeType;
    private int currentPageId;
    private int penType;
    private int userId;
    /**
     * Each pen point keeps its own width. Eraser points are built without one.
     */
    private List<WidthPoint> penPoints;
    private List<WidthPoint> eraserPoints;
    private int penColor;
    private long strokeId;
    /**
     * Ids of other strokes this event refers to, kept in the order received and sent back as
     * relatedStrokeId.
     */
    private List<Long> eraseStrokeIds;
    /**
     * Null when the decoded message had no displacement, and toProto then leaves it out.
     */
    private Vector displacement;
    
    /**
     * All lists start empty and penColor starts at 0, which getColor reads as "take the pen type's
     * color". strokeType stays null until it is set or parsed.
     */
    public StrokeUserData()
    {
        penPoints = new ArrayList<WidthPoint>();
        eraserPoints = new ArrayList<WidthPoint>();
        penColor = 0;
        eraseStrokeIds = new ArrayList<Long>();
    }
    
    /**
     * The lists must exist before fromProto runs, because fromProto clears and refills them rather
     * than replacing them.
     */
    public StrokeUserData(UserDatasProto.StrokeProto proto)
    {
        penPoints = new ArrayList<WidthPoint>();
        eraserPoints = new ArrayList<WidthPoint>();
        penColor = 0;
        eraseStrokeIds = new ArrayList<Long>();
        fromProto(proto);
    }
    
    @Override
    public IUserData parse(InputStream input)
        throws IOException
    {
        // A malformed stream returns null, and every field stays unchanged because fromProto is
        // never reached.
        try
        {
            UserDatasProto.StrokeProto proto = UserDatasProto.StrokeProto.parseFrom(input);
            fromProto(proto);
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }
    
    @Override
    public int serialize(OutputStream output)
        throws IOException
    {
        UserDatasProto.StrokeProto proto = toProto();
        if (proto == null)
        {
            // A result of 0 means nothing was written, because toProto gives null for stroke types
            // it does not encode.
            return 0;
        }
        proto.writeTo(output);
        return proto.getSerializedSize();
    }
    
    public void fromProto(UserDatasProto.StrokeProto proto)
    {
        strokeType = StrokeType.fromInt(proto.getStrokeType());
        currentPageId = proto.getCurrentPageId();
        userId = proto.getUserId();
        // A missing pen type reads as 0.
        penType = proto.hasPenType() ? proto.getPenType() : 0;
        penPoints.clear();
        for (Iterator<CommonProto.PointProto> iterator = proto.getPenPointList().iterator(); iterator.hasNext();)
        {
            CommonProto.PointProto pointProto = iterator.next();
            // missing or non-positive widths fall back to 2
            float width = pointProto.hasWidth() ? pointProto.getWidth() : 0.0F;
            if (width <= 0.0F)
            {
                // For example, a point sent with width -1.5 is stored with width 2, while a width
                // of 0.5 is kept as is.
                width = 2.0F;
            }
            penPoints.add(new WidthPoint(pointProto.getX(), pointProto.getY(), width));
        }
        
        eraserPoints.clear();
        for (Iterator<CommonProto.PointProto> iterator = proto.getEraserPointList().iterator(); iterator.hasNext();)
        {
            CommonProto.PointProto pointProto = iterator.next();
            // Any width on an eraser point in the message is dropped here.
            eraserPoints.add(new WidthPoint(pointProto.getX(), pointProto.getY()));
        }
        
        // A missing color becomes 0, which getColor resolves through the pen type.
        penColor = proto.hasPenColor() ? proto.getPenColor() : 0;
        strokeId = proto.getStrokeId();
        // The ids are refilled into the same list object, so a list obtained earlier from
        // getRelatedStrokeIds now shows the new ids.
        eraseStrokeIds.clear();
        for (Iterator<Long> iterator = proto.getRelatedStrokeIdList().iterator(); iterator.hasNext();)
        {
            long id = iterator.next().longValue();
            eraseStrokeIds.add(Long.valueOf(id));
        }
        
        displacement =
            proto.hasDisplacement() ? new Vector(proto.getDisplacement().getX(), proto.getDisplacement().getY()) : null;
    }
    
    public UserDatasProto.StrokeProto toProto()
    {
        UserDatasProto.StrokeProto.Builder builder = UserDatasProto.StrokeProto.newBuilder();
        // Page and user are written for every stroke type.
        builder.setCurrentPageId(currentPageId).setUserId(userId);
        switch (strokeType)
        {
            case PEN:
            {
                // Only pen strokes carry pen type, color and points with widths.
                builder.setStrokeType(strokeType.toInt());
                builder.setPenType(penType);
                builder.setPenColor(penColor);
                List<CommonProto.PointProto> points = new ArrayList<CommonProto.PointProto>();
                CommonProto.PointProto point;
                // The point is added in the loop's update clause, after the body has built it, so
                // each pen point yields exactly one PointProto in the same order.
                for (Iterator<WidthPoint> iterator = penPoints.iterator(); iterator.hasNext(); points.add(point))
                {
                    WidthPoint p = iterator.next();
                    point = CommonProto.PointProto.newBuilder().setX(p.getX()).setY(p.getY()).setWidth(p.getWidth()).build();
                }
                
                builder.addAllPenPoint(points);
                break;
            }
            case ERASER:
            {
                builder.setStrokeType(strokeType.toInt());
                List<CommonProto.PointProto> points = new ArrayList<CommonProto.PointProto>();
                CommonProto.PointProto point;
                for (Iterator<WidthPoint> iterator = eraserPoints.iterator(); iterator.hasNext(); points.add(point))
                {
                    WidthPoint wp = iterator.next();
                    // Eraser points are encoded with x and y only, which matches fromProto
                    // ignoring their width.
                    point = CommonProto.PointProto.newBuilder().setX(wp.getX()).setY(wp.getY()).build();
                }
                
                builder.addAllEraserPoint(points);
                break;
            }
            case CLEAR_SCREEN:
            {
                // Clear screen, undo and redo carry only their type plus the common fields added
                // after the switch.
                builder.setStrokeType(strokeType.toInt());
                break;
            }
            case UNDO:
            {
                builder.setStrokeType(strokeType.toInt());
                break;
            }
            case REDO:
            {
                builder.setStrokeType(strokeType.toInt());
                break;
            }
            default:
                // Any other stroke type gives null. serialize then writes nothing and returns 0.
                return null;
        }
        // The stroke ids and the displacement are attached for every encoded type, not only for
        // pen strokes. A stroke id of 0 reads back the same when left out.
        if (strokeId != 0)
        {
            builder.setStrokeId(strokeId);
        }
        builder.addAllRelatedStrokeId(eraseStrokeIds);
        if (displacement != null)
        {
            // the displacement is written straight into the builder and flagged as present
            builder.setDisplacement(CommonProto.VectorProto.newBuilder()
                .setX(displacement.getX()).setY(displacement.getY()).build());
        }
        return builder.build();
    }
    
    @Override
    public StrokeType getStrokeType()
    {
        return strokeType;
    }
    
    @Override
    public Iterable<WidthPoint> toPenPointIterable()
    {
        // The iterable wraps the live penPoints list rather than a copy, so each iteration sees
        // the points current at that moment.
        return new Iterable<WidthPoint>()
        {
            
            @Override
            public final Iterator<WidthPoint> iterator()
            {
                return penPoints.iterator();
            }
            
        };
    }
    
    public void setStrokeType(StrokeType strokeType)
    {
        this.strokeType = strokeType;
    }
    
    public int getCurrentPageId()
    {
        return currentPageId;
    }
    
    public void setCurrentPageId(int currentPageId)
    {
        this.currentPageId = currentPageId;
    }
    
    public int getPenType()
    {
        return penType;
    }
    
    public void setPenType(int penType)
    {
        this.penType = penType;
    }
    
    public List<WidthPoint> getPenPoints()
    {
        return penPoints;
    }
    
    public void setPenPoints(List<WidthPoint> penPoints)
    {
        // A null argument becomes an empty list so the loops in fromProto and toProto need no null
        // checks. A non-null list is kept by reference, and a later fromProto clears it.
        this.penPoints = ((List<WidthPoint>)(penPoints != null ? penPoints : new ArrayList<WidthPoint>()));
    }
    
    public int getUserId()
    {
        return userId;
    }
    
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    
    public int getPenColor()
    {
        return penColor;
    }
    
    @Override
    public int getColor()
    {
        int color;
        // A penColor of 0 counts as unset, so the color comes from PEN_TYPE for the current pen
        // type. Any nonzero value, such as 0xFF0000, is returned unchanged.
        if ((color = penColor) == 0)
        {
            color = PEN_TYPE.fromInt(getPenType()).getColor();
        }
        return color;
    }
    
    @Override
    public long getStrokeId()
    {
        return strokeId;
    }
    
    @Override
    public List<Long> getRelatedStrokeIds()
    {
        return eraseStrokeIds;
    }
    
    @Override
    public Vector getVector()
    {
        // This is the same value as getDisplacement, and it is null when no displacement was
        // decoded or set.
        return getDisplacement();
    }
    
    public Vector getDisplacement()
    {
        return displacement;
    }
    
    @Override
    public int getType()
    {
        // Fixed payload code for stroke events.
        return 10;
    }
    
}
