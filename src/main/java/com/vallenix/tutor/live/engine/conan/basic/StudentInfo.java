/*
 * Carries one student's presence, camera and video flags, nickname and optional stream info,
 * converting them to and from StudentInfoProto. parse reads a stream into this same object through
 * fromProto, and serialize builds a proto with toProto, writes it and returns its size.
 */
package com.vallenix.tutor.live.engine.conan.basic;

import com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.StudentInfoProto;
import com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StudentInfo implements IUserData {

    public int studentId;
    public boolean online;
    public boolean cameraAvailabel;
    public boolean videoSending;
    public String nickname;

    /**
     * Kept as the generated proto message itself rather than a wrapper, and passed straight into
     * the builder by toProto.
     */
    public StreamInfoProto streamInfo;

    @Override
    public int getType() {
        return 40006;
    }

    /**
     * Returns this instance after filling it, or null when the bytes are not a valid
     * StudentInfoProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(StudentInfoProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private IUserData fromProto(StudentInfoProto studentInfoProto) {
        this.studentId = studentInfoProto.getStudentId();
        this.online = studentInfoProto.getOnline();
        this.cameraAvailabel = studentInfoProto.getCameraAvailabel();
        this.videoSending = studentInfoProto.getVideoSending();
        // An absent nickname becomes the empty string, so a parsed object never carries a null
        // nickname into toProto.
        this.nickname = studentInfoProto.hasNickname() ? studentInfoProto.getNickname() : "";
        // Stream info stays null when absent; toProto checks for null and leaves the field unset,
        // so absence survives a round trip.
        this.streamInfo = studentInfoProto.hasStreamInfo() ? studentInfoProto.getStreamInfo() : null;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        StudentInfoProto studentInfoProto = toProto();
        studentInfoProto.writeTo(out);
        return studentInfoProto.getSerializedSize();
    }

    public StudentInfoProto toProto() {
        StudentInfoProto.StudentInfoProtoBuilder builder = StudentInfoProto.newBuilder();
        builder.setCameraAvailabel(cameraAvailabel);
        builder.setNickname(nickname);
        builder.setStudentId(studentId);
        builder.setOnline(online);
        builder.setVideoSending(videoSending);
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
