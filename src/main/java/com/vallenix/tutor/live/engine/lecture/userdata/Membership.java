/*
 * Carries whether the teacher is in the room and the user count, and converts them to and from
 * UserDatasProto.MembershipProto. parse fills this instance through fromProto, and serialize
 * writes the proto built by toBuilder and returns its size. Absent proto fields map to false and
 * -1.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IMemberShip;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 *  用户信息列表框信息
 * */

public class Membership implements IUserData, IMemberShip {

    private boolean teacherInRoom;
    private int userCount;

    public Membership() {
    }

    public Membership(boolean teacherInRoom, int userCount) {
        this.teacherInRoom = teacherInRoom;
        this.userCount = userCount;
    }

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            // Returns this instance once filled, or null if the stream does not hold a valid
            // MembershipProto.
            return fromProto(UserDatasProto.MembershipProto.parseFrom(data));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 130;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.MembershipProto membershipProto = toBuilder().build();
        membershipProto.writeTo(os);
        return membershipProto.getSerializedSize();
    }

    public Membership fromProto(UserDatasProto.MembershipProto proto) {
        // A missing flag reads as false, the same as an explicit false.
        this.teacherInRoom = proto.hasTeacherInRoom() && proto.getTeacherInRoom();
        // -1 marks a missing count and toBuilder omits the field for it, so absent stays absent; 0
        // is kept and written.
        this.userCount = proto.hasUserCount() ? proto.getUserCount() : -1;
        return this;
    }

    public UserDatasProto.MembershipProto.Builder toBuilder() {
        UserDatasProto.MembershipProto.Builder builder = UserDatasProto.MembershipProto.newBuilder();
        // teacherInRoom is always written, so a message parsed without it is re-serialized with an
        // explicit false.
        builder.setTeacherInRoom(teacherInRoom);
        if (userCount != -1) {
            builder.setUserCount(userCount);
        }
        return builder;
    }

    @Override
    public boolean isTeacherInRoom() {
        return teacherInRoom;
    }

    public void setTeacherInRoom(boolean teacherInRoom) {
        this.teacherInRoom = teacherInRoom;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
