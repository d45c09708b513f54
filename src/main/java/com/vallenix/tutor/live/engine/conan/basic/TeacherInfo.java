/*
 * Carries one teacher's id, presence, camera and video flags, nickname and optional stream info,
 * translating between these public fields and TeacherInfoProto. parse fills this object from a
 * stream via fromProto, and serialize writes the proto that toProto builds and returns its byte
 * size.
 */
package com.vallenix.tutor.live.engine.conan.basic;

import com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.TeacherInfoProto;
import com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeacherInfo implements IUserData {

    public int teacherId;
    public boolean online;
    public boolean cameraAvailabel;
    public boolean videoSending;
    public String nickname;

    public StreamInfoProto streamInfo;

    @Override
    public int getType() {
        return 40005;
    }

    /**
     * On a malformed stream returns null instead of throwing; on success returns this same, now
     * updated, instance.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(TeacherInfoProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private IUserData fromProto(TeacherInfoProto teacherInfoProto) {
        this.teacherId = teacherInfoProto.getTeacherId();
        this.online = teacherInfoProto.getOnline();
        this.cameraAvailabel = teacherInfoProto.getCameraAvailabel();
        this.videoSending = teacherInfoProto.getVideoSending();
        // A missing nickname is stored as the empty string rather than null, and that is what
        // toProto then hands to the builder.
        this.nickname = teacherInfoProto.hasNickname() ? teacherInfoProto.getNickname() : "";
        this.streamInfo = teacherInfoProto.hasStreamInfo() ? teacherInfoProto.getStreamInfo() : null;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        TeacherInfoProto teacherInfoProto = toProto();
        teacherInfoProto.writeTo(out);
        // The size is taken from the same built message that was written.
        return teacherInfoProto.getSerializedSize();
    }

    public TeacherInfoProto toProto() {
        TeacherInfoProto.Builder builder = TeacherInfoProto.newBuilder();
        builder.setCameraAvailabel(cameraAvailabel);
        builder.setNickname(nickname);
        builder.setTeacherId(teacherId);
        builder.setOnline(online);
        builder.setVideoSending(videoSending);
        // Null stream info means the field was absent on parse, so it is left out of the built
        // proto.
        if (streamInfo != null) {
            builder.setStreamInfo(streamInfo);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "TeacherInfo{" +
                "cameraAvailabel=" + cameraAvailabel +
                '}';
    }
}
