/*
 * Bundles room info, teacher info, student state and two room configurations, each held in its own
 * userdata class, into one StudentEnterResultProto and back. parse fills only the parts present in
 * the message, and serialize writes back only the non-null ones, so absence survives a round trip.
 * getRoomConfig merges the two configurations into one non-null answer.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class StudentEnterResult implements IUserData {
    /**
     * Each of these five fields is null until parse finds the matching sub-message.
     */
    private RoomConfig roomConfig;
    private RoomInfo roomInfo;
    private StudentRoomConfig studentRoomConfig;
    private StudentState studentState;
    private TeacherInfo teacherInfo;

    /**
     * A sub-message missing from the stream leaves its field as it was, which is null on a fresh
     * instance; malformed data is logged and returns null.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.StudentEnterResultProto proto = UserDatasProto.StudentEnterResultProto.parseFrom(is);
            if (proto.hasRoomInfo()) {
                this.roomInfo = new RoomInfo();
                this.roomInfo.fromProto(proto.getRoomInfo());
            }
            if (proto.hasTeacherInfo()) {
                this.teacherInfo = new TeacherInfo();
                this.teacherInfo.fromProto(proto.getTeacherInfo());
            }
            if (proto.hasStudentState()) {
                this.studentState = new StudentState();
                this.studentState.fromProto(proto.getStudentState());
            }
            if (proto.hasRoomConfig()) {
                this.roomConfig = new RoomConfig();
                this.roomConfig.fromProto(proto.getRoomConfig());
            }
            if (proto.hasStudentRoomConfig()) {
                this.studentRoomConfig = new StudentRoomConfig();
                this.studentRoomConfig.fromProto(proto.getStudentRoomConfig());
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    /**
     * The two room configurations are converted with toProto and the other parts with
     * toBuilder().build(); both give a finished message.
     */
    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StudentEnterResultProto.Builder builder = UserDatasProto.StudentEnterResultProto.newBuilder();
        if (this.roomInfo != null) {
            builder.setRoomInfo(this.roomInfo.toBuilder().build());
        }
        if (this.teacherInfo != null) {
            builder.setTeacherInfo(this.teacherInfo.toBuilder().build());
        }
        if (this.studentState != null) {
            builder.setStudentState(this.studentState.toBuilder().build());
        }
        if (this.roomConfig != null) {
            UserDatasProto.RoomConfigProto roomConfigProto = this.roomConfig.toProto();
            if (roomConfigProto == null) {
                throw new NullPointerException();
            }
            builder.setRoomConfig(roomConfigProto);
        }
        if (this.studentRoomConfig != null) {
            UserDatasProto.StudentRoomConfigProto studentRoomConfigProto = this.studentRoomConfig.toProto();
            if (studentRoomConfigProto == null) {
                throw new NullPointerException();
            }
            builder.setStudentRoomConfig(studentRoomConfigProto);
        }
        UserDatasProto.StudentEnterResultProto proto = builder.build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public RoomInfo getRoomInfo() {
        return this.roomInfo;
    }

    public StudentState getStudentState() {
        return this.studentState;
    }

    public TeacherInfo getTeacherInfo() {
        return this.teacherInfo;
    }

    @Override
    public int getType() {
        return 1005;
    }

    /**
     * Prefers the student-specific base config, then the plain room config, then a new default
     * RoomConfig, so the result is never null. The default is not stored, so with neither config
     * present each call returns a separate object.
     */
    public RoomConfig getRoomConfig() {
        if (this.studentRoomConfig != null && this.studentRoomConfig.getRoomConfig() != null) {
            return this.studentRoomConfig.getRoomConfig();
        }
        if (this.roomConfig != null) {
            return this.roomConfig;
        }
        return new RoomConfig();
    }
}
