/*
 * Describes a zone by an index, a center given as ratios of the width and the height, and a radius
 * given as a ratio of the width. It copies these four values to and from a protobuf message, field
 * by field.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

public class RolePlayZone implements UnProguard
{
    private int index;
    private double centerXRatioToWidth;
    private double centerYRatioToHight;
    private double radiusRatioToWidth;
    
    /**
     * All four fields are overwritten from the message with no range check. The ratios are stored
     * exactly as given, and nothing here turns them into pixel values.
     */
    public RolePlayZone fromProto(UserDatasProto.RolePlayZoneProto proto)
    {
        index = proto.getIndex();
        centerXRatioToWidth = proto.getCenterXRatioToWidth();
        centerYRatioToHight = proto.getCenterYRatioToHight();
        radiusRatioToWidth = proto.getRadiusRatioToWidth();
        return this;
    }
    
    public UserDatasProto.RolePlayZoneProto.Builder toBuilder()
    {
        UserDatasProto.RolePlayZoneProto.Builder builder = UserDatasProto.RolePlayZoneProto.newBuilder();
        builder.setIndex(index);
        builder.setCenterXRatioToWidth(centerXRatioToWidth);
        builder.setCenterYRatioToHight(centerYRatioToHight);
        builder.setRadiusRatioToWidth(radiusRatioToWidth);
        return builder;
    }

    public int getIndex()
    {
        return index;
    }

    public double getCenterXRatioToWidth()
    {
        return centerXRatioToWidth;
    }

    public double getCenterYRatioToHight()
    {
        return centerYRatioToHight;
    }

    public double getRadiusRatioToWidth()
    {
        return radiusRatioToWidth;
    }
}
