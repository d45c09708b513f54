/*
 * Wraps one optional UserEntry and converts it to and from TeacherInfoProto. parse fills this
 * instance and returns it, and serialize writes toProto's message and returns its size.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.UserEntry;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeacherInfo implements IUserData {

    public UserEntry userInfo;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        // Invalid protobuf input gives null, while the IOException declared on the method covers
        // other stream failures.
        try {
            return fromProto(UserDatasProto.TeacherInfoProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public IUserData fromProto(UserDatasProto.TeacherInfoProto teacherInfoProto) {
        // A message without userInfo leaves the field as it was, which is null on a newly created
        // object.
        if (teacherInfoProto.hasUserInfo()) {
            userInfo = new UserEntry();
            userInfo.fromProto(teacherInfoProto.getUserInfo());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.TeacherInfoProto teacherInfoProto = toProto();
        teacherInfoProto.writeTo(output);
        return teacherInfoProto.getSerializedSize();
    }

    public UserDatasProto.TeacherInfoProto toProto() {
        UserDatasProto.TeacherInfoProto.Builder builder = UserDatasProto.TeacherInfoProto.newBuilder();
        // When userInfo is null, the message is built with no user info set.
        if (userInfo != null) {
            builder.setUserInfo(userInfo.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        // Uses UserEntry.toString for the nested value and prints null when it is unset.
        return "TeacherInfo{" +
                "userInfo=" + userInfo +
                '}';
    }

    @Override
    public int getType() {
        return 40005;
    }
}
