/*
 * Holds the updatable part of a teacher's state, camera and video flags plus nickname, and maps it
 * to and from UpdateTeacherInfoProto; fromProto fills this object, and toProto builds a fresh
 * message that serialize writes.
 */
package com.vallenix.tutor.live.engine.conan.basic;

import com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.UpdateTeacherInfoProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateTeacherInfo implements IUserData {

    public boolean cameraAvailabel;
    public boolean videoSending;
    public String nickname;

    @Override
    public int getType() {
        // Fixed type code, the same for every instance.
        return 40007;
    }

    /**
     * Yields null for bytes that are not a valid UpdateTeacherInfoProto, otherwise this instance
     * after fromProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UpdateTeacherInfoProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UpdateTeacherInfoProto updateTeacherInfoProto = toProto();
        updateTeacherInfoProto.writeTo(out);
        // The returned size matches the bytes written above.
        return updateTeacherInfoProto.getSerializedSize();
    }

    private IUserData fromProto(UpdateTeacherInfoProto proto) {
        this.cameraAvailabel = proto.getCameraAvailabel();
        this.videoSending = proto.getVideoSending();
        // An absent nickname is stored as the empty string, keeping it non-null for toProto.
        this.nickname = proto.hasNickname() ? proto.getNickname() : "";
        return this;
    }

    public UpdateTeacherInfoProto toProto() {
        UpdateTeacherInfoProto.Builder builder = UpdateTeacherInfoProto.newBuilder();
        builder.setCameraAvailabel(cameraAvailabel);
        builder.setNickname(nickname);
        builder.setVideoSending(videoSending);
        return builder.build();

    }
}
