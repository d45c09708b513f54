/*
 * Carries a student's changeable state, the camera and video flags and nickname, without an id,
 * and converts it to and from UpdateStudentInfoProto in the same parse and serialize pattern as
 * StudentInfo.
 */
package com.vallenix.tutor.live.engine.conan.basic;

import com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.UpdateStudentInfoProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateStudentInfo implements IUserData {

    public boolean cameraAvailabel;
    public boolean videoSending;
    public String nickname;

    @Override
    public int getType() {
        // Fixed type code, independent of the field values.
        return 40008;
    }

    /**
     * Returns null for a malformed message; otherwise fills and returns this instance.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UpdateStudentInfoProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UpdateStudentInfoProto updateStudentInfoProto = toProto();
        updateStudentInfoProto.writeTo(out);
        // Returns the byte count of the message just written.
        return updateStudentInfoProto.getSerializedSize();
    }

    private IUserData fromProto(UpdateStudentInfoProto updateStudentInfoProto) {
        this.cameraAvailabel = updateStudentInfoProto.getCameraAvailabel();
        this.videoSending = updateStudentInfoProto.getVideoSending();
        // An absent nickname becomes the empty string, so a parsed update always has a nickname
        // for toProto to set.
        this.nickname = updateStudentInfoProto.hasNickname() ? updateStudentInfoProto.getNickname() : "";
        return this;
    }

    public UpdateStudentInfoProto toProto() {
        UpdateStudentInfoProto.Builder builder = UpdateStudentInfoProto.newBuilder();
        builder.setCameraAvailabel(cameraAvailabel);
        builder.setNickname(nickname);
        builder.setVideoSending(videoSending);
        return builder.build();
    }
}
