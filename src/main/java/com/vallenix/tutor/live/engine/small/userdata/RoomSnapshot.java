/*
 * Wraps a whole room snapshot (room info, teacher info, two room configs and a reset flag) and
 * converts it to and from UserDatasProto.RoomSnapshotProto. parse decodes the message and lets
 * each nested part fill itself through its own fromProto. serialize builds the message from
 * whichever parts are set. getRoomConfig merges the two config sources into one answer.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * RoomSnapshot 顶层快照类，包含其他快照
 */
public class RoomSnapshot implements IUserData {

    /**
     * Parts missing from the message keep their earlier values, including reset, which is only
     * assigned when the message carries it; an invalid message gives null.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RoomSnapshotProto roomSnapshotProto = UserDatasProto.RoomSnapshotProto.parseFrom(input);
            if (roomSnapshotProto.hasRoomInfo()) {
                roomInfo = new RoomInfo();
                roomInfo = roomInfo.fromProto(roomSnapshotProto.getRoomInfo());
            }

            if (roomSnapshotProto.hasTeacherInfo()) {
                teacherInfo = new TeacherInfo();
                teacherInfo = teacherInfo.fromProto(roomSnapshotProto.getTeacherInfo());
            }

            if (roomSnapshotProto.hasReset()) {
                reset = roomSnapshotProto.getReset();
            }

            if (roomSnapshotProto.hasRoomConfig()) {
                roomConfig = new RoomConfig();
                roomConfig = roomConfig.fromProto(roomSnapshotProto.getRoomConfig());
            }

            if (roomSnapshotProto.hasStudentRoomConfig()) {
                studentRoomConfig = new StudentRoomConfig();
                studentRoomConfig = studentRoomConfig.fromProto(roomSnapshotProto.getStudentRoomConfig());
            }

            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomSnapshotProto.Builder roomSnapshotBuilder = UserDatasProto.RoomSnapshotProto.newBuilder();
        if (roomInfo != null) {
            roomSnapshotBuilder.setRoomInfo(roomInfo.toBuilder().build());
        }
        if (teacherInfo != null) {
            roomSnapshotBuilder.setTeacherInfo(teacherInfo.toBuilder().build());
        }

        // Reset is written only when true, so a false flag leaves the field unset and parse then
        // keeps the reader's existing value.
        if (reset) {
            roomSnapshotBuilder.setReset(reset);
        }

        if (roomConfig != null) {
            roomSnapshotBuilder.setRoomConfig(roomConfig.toProto());
        }

        if (studentRoomConfig != null) {
            roomSnapshotBuilder.setStudentRoomConfig(studentRoomConfig.toProto());
        }

        UserDatasProto.RoomSnapshotProto roomSnapshot = roomSnapshotBuilder.build();
        roomSnapshot.writeTo(output);
        return roomSnapshot.getSerializedSize();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }


    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    @Override
    public int getType() {
        return 1001;
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * The student config's inner RoomConfig wins, then the room config. When neither is set, a new
     * empty RoomConfig is returned each time and is not stored, so changes made to it are not
     * kept.
     */
    public RoomConfig getRoomConfig() {
        if (studentRoomConfig != null && studentRoomConfig.getRoomConfig() != null) {
            return studentRoomConfig.getRoomConfig();
        }

        if (roomConfig != null) {
            return roomConfig;
        }

        return new RoomConfig();
    }

    private RoomInfo roomInfo;
    private TeacherInfo teacherInfo;
    private RoomConfig roomConfig;
    private StudentRoomConfig studentRoomConfig;
    /**
     * Defaults to false, which is also what a snapshot without a reset field reports.
     */
    private boolean reset = false;
}
