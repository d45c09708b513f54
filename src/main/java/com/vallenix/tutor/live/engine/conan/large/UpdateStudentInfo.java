/*
 * Carries one optional UserEntry as the content of an UpdateStudentInfoProto message. parse fills
 * this instance through the private fromProto and returns it. serialize writes the message from
 * toProto and returns its encoded size.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.UserEntry;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateStudentInfo implements IUserData {

    public UserEntry userInfo;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        // Null signals a malformed message, so callers must check the result before using it.
        try {
            return fromProto(UserDatasProto.UpdateStudentInfoProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.UpdateStudentInfoProto studentInfoProto = toProto();
        studentInfoProto.writeTo(output);
        return studentInfoProto.getSerializedSize();
    }

    private IUserData fromProto(UserDatasProto.UpdateStudentInfoProto updateStudentInfoProto) {
        // A new UserEntry is created on each parse instead of updating the old one, so references
        // already held to a previous entry keep their values.
        if (updateStudentInfoProto.hasUserInfo()) {
            userInfo = new UserEntry();
            userInfo.fromProto(updateStudentInfoProto.getUserInfo());
        }
        return this;
    }

    public UserDatasProto.UpdateStudentInfoProto toProto() {
        UserDatasProto.UpdateStudentInfoProto.Builder builder = UserDatasProto.UpdateStudentInfoProto.newBuilder();
        // Omitted when null, so the encoded message then carries no user info.
        if (userInfo != null) {
            builder.setUserInfo(userInfo.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "UpdateStudentInfo{" +
                "userInfo=" + userInfo +
                '}';
    }

    @Override
    public int getType() {
        return 40008;
    }
}
