/*
 * Holds room membership as a user count and a teacher-in-room flag, converted to and from
 * MembershipProto, and answers isTeacherInRoom for IMemberShip. parse reads one message and hands
 * it to fromProto, serialize writes what toBuilder builds, and both conversions cover exactly
 * these two fields.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IMemberShip;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class Membership implements IUserData, IMemberShip {
    private int userCount;
    private boolean teacherInRoom;

    /**
     * Malformed bytes are logged and give null; other IOExceptions from the stream propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.MembershipProto pb = UserDatasProto.MembershipProto.parseFrom(input);
            return fromProto(pb);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.MembershipProto pb = toBuilder().build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }

    /**
     * Both fields are overwritten, so a reused instance holds only the latest message; fields
     * absent from it come back as their proto defaults.
     */
    public Membership fromProto(UserDatasProto.MembershipProto pb) {
        teacherInRoom = pb.getTeacherInRoom();
        userCount = pb.getUserCount();
        return this;
    }

    public UserDatasProto.MembershipProto.Builder toBuilder() {
        UserDatasProto.MembershipProto.Builder builder = UserDatasProto.MembershipProto.newBuilder();
        builder.setTeacherInRoom(teacherInRoom);
        builder.setUserCount(userCount);
        return builder;
    }

    @Override
    public boolean isTeacherInRoom() {
        return teacherInRoom;
    }

    public int getUserCount() {
        return userCount;
    }

    @Override
    public int getType() {
        return 1008;
    }
}
