/*
 * Bundles optional room info, ban snapshot and mic queue, mirroring the sub-messages of
 * TeacherEnterResultProto. parse decodes the stream, and fromProto builds a new nested object for
 * each sub-message present. toProto rebuilds the message from whichever fields are non-null, and
 * serialize writes it out and returns its encoded size.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.BanSnapshot;
import com.vallenix.tutor.live.engine.conan.MicQueue;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Teacher 进房数据返回
 */

public class TeacherEnterResult implements IUserData {
    // 房间信息
    private RoomInfo roomInfo;

    public BanSnapshot banSnapshot;

    public MicQueue micQueue;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        // Returns null when the bytes are not a valid protobuf message, while other stream errors
        // are thrown.
        try {
            return fromProto(UserDatasProto.TeacherEnterResultProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private IUserData fromProto(UserDatasProto.TeacherEnterResultProto teacherEnterResultProto) {
        // Each has-check leaves its field untouched when the sub-message is absent. On a fresh
        // object the field then stays null, and toProto later omits it.
        if (teacherEnterResultProto.hasRoomInfo()) {
            roomInfo = new RoomInfo();
            roomInfo.fromProto(teacherEnterResultProto.getRoomInfo());
        }

        if (teacherEnterResultProto.hasBanSnapshot()) {
            banSnapshot = new BanSnapshot();
            banSnapshot.fromProto(teacherEnterResultProto.getBanSnapshot());
        }

        if (teacherEnterResultProto.hasMicQueue()) {
            micQueue = new MicQueue();
            micQueue.fromProto(teacherEnterResultProto.getMicQueue());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.TeacherEnterResultProto teacherEnterResultProto = toProto();
        teacherEnterResultProto.writeTo(output);
        return teacherEnterResultProto.getSerializedSize();
    }

    public UserDatasProto.TeacherEnterResultProto toProto() {
        UserDatasProto.TeacherEnterResultProto.Builder builder =
                UserDatasProto.TeacherEnterResultProto.newBuilder();
        // Null fields are skipped, so an object parsed from a message that lacks a sub-message
        // serializes back without it.
        if (roomInfo != null) {
            builder.setRoomInfo(roomInfo.toProto());
        }

        if (banSnapshot != null) {
            builder.setBanSnapshot(banSnapshot.toProto());
        }

        if (micQueue != null) {
            builder.setMicQueue(micQueue.toProto());
        }

        return builder.build();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public int getType() {
        return 40002;
    }
}
