/*
 * Carries one user's pointer position, a user id and a Point, converted to and from
 * MouseMoveProto. parse and serialize both go through the public fromProto and toProto, which
 * other code can call directly. toProto reads point, so a Point must be set before serialize or
 * toString. getType gives code 25.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MouseMoveUserData implements IUserData
{
    private int userId;
    private Point point;

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.MouseMoveProto proto = UserDatasProto.MouseMoveProto.parseFrom(in);
            // fromProto only runs after parseFrom succeeds, so a malformed message leaves userId
            // and point unchanged.
            fromProto(proto);
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException
    {
        // The proto is built fresh from the current fields on each call.
        UserDatasProto.MouseMoveProto proto = toProto();
        if (proto == null)
        {
            return 0;
        }
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @Override
    public String toString()
    {
        // Reads getX and getY directly, so toString throws if no point has been set.
        Point point = this.point;
        return "MouseMoveUserData{" + ", userId=" + userId + ", point=" + point.getX() + "," + point.getY() + "}";
    }

    @Override
    public int getType()
    {
        return 25;
    }

    public void fromProto(UserDatasProto.MouseMoveProto proto)
    {
        this.userId = proto.getUserId();
        // A new Point is made from the nested message's x and y. If the message has no point,
        // getPoint gives the default instance and the point is built from its default coordinates.
        this.point = new Point(proto.getPoint().getX(), proto.getPoint().getY());
    }

    public UserDatasProto.MouseMoveProto toProto()
    {
        UserDatasProto.MouseMoveProto.Builder builder = UserDatasProto.MouseMoveProto.newBuilder();
        builder.setUserId(this.userId);
        // Only x and y are copied into PointProto. For userId 7 at (3,4), the message holds userId
        // 7 and a point with x 3, y 4.
        builder.setPoint(CommonProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).build());
        // mark the point field as set
        return builder.build();
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public Point getPoint()
    {
        return point;
    }

    public void setPoint(Point point)
    {
        this.point = point;
    }
}
