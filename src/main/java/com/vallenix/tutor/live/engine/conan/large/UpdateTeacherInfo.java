/*
 * Carries one optional UserEntry as the content of an UpdateTeacherInfoProto message. parse
 * decodes a stream into this instance through the private fromProto and returns it. serialize
 * writes the message built by toProto and returns the number of bytes written.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.UserEntry;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * teacher 更新数据
 */

public class UpdateTeacherInfo implements IUserData {

    public UserEntry userInfo;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        // A malformed message yields null rather than an exception, so callers must check the
        // result.
        try {
            return fromProto(UserDatasProto.UpdateTeacherInfoProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.UpdateTeacherInfoProto teacherInfoProto = toProto();
        teacherInfoProto.writeTo(output);
        return teacherInfoProto.getSerializedSize();
    }

    private IUserData fromProto(UserDatasProto.UpdateTeacherInfoProto updateTeacherInfoProto) {
        // Each parse creates a fresh UserEntry, so entries handed out earlier are not changed by a
        // later parse.
        if (updateTeacherInfoProto.hasUserInfo()) {
            userInfo = new UserEntry();
            userInfo.fromProto(updateTeacherInfoProto.getUserInfo());
        }
        return this;
    }

    public UserDatasProto.UpdateTeacherInfoProto toProto() {
        UserDatasProto.UpdateTeacherInfoProto.Builder builder =
                UserDatasProto.UpdateTeacherInfoProto.newBuilder();
        // A null userInfo is skipped, and the message then has no user info field set.
        if (userInfo != null) {
            builder.setUserInfo(userInfo.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        // Prints the nested UserEntry through its own toString, or null when unset.
        return "UpdateTeacherInfo{" +
                "userInfo=" + userInfo +
                '}';
    }

    @Override
    public int getType() {
        return 40007;
    }
}
