/*
 * Carries a full room snapshot: the room info, a keynote, the stroke list, a reset flag and two
 * room configurations, read from and written to RoomSnapshotProto. Unlike the neighbouring types,
 * parse maps the fields itself instead of going through a fromProto method, and serialize builds
 * the message inline, using RoomInfo.toBuilder for the nested room info. getRoomConfig lets a
 * student room config, when present, override the plain one.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomSnapshot implements IUserData {

    private RoomInfo roomInfo;
    /**
     * Kept separately from the keynote inside roomInfo; both are read and written independently.
     */
    private LectureKeynoteInfoVO keynoteInfo;
    private final List<StrokeInfo> strokeInfos = new ArrayList<>();
    private boolean reset;
    private RoomConfig roomConfig;
    private StudentRoomConfig studentRoomConfig;

    @Override
    public IUserData parse(InputStream parseFrom) throws IOException {
        try {
            UserDatasProto.RoomSnapshotProto proto = UserDatasProto.RoomSnapshotProto.parseFrom(parseFrom);
            if (proto.hasRoomInfo()) {
                roomInfo = new RoomInfo();
                roomInfo = roomInfo.fromProto(proto.getRoomInfo());
            }
            if (proto.hasKeynoteInfo()) {
                keynoteInfo = new LectureKeynoteInfoVO();
                keynoteInfo = keynoteInfo.fromProto(proto.getKeynoteInfo());
            }
            // Strokes are appended to the existing list, which parse never clears, so parsing
            // twice into one instance keeps both sets of strokes in arrival order.
            for (UserDatasProto.StrokeInfoProto element : proto.getStrokeInfoList()) {
                StrokeInfo vo = new StrokeInfo().fromProto(element);
                strokeInfos.add(vo);
            }
            // An absent reset flag leaves the field unchanged, which is false on a fresh instance.
            if (proto.hasReset()) {
                reset = proto.getReset();
            }
            if (proto.hasRoomConfig()) {
                roomConfig = new RoomConfig().fromProto(proto.getRoomConfig());
            }
            if (proto.hasStudentRoomConfig()) {
                studentRoomConfig = new StudentRoomConfig().fromProto(proto.getStudentRoomConfig());
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 176;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomSnapshotProto.Builder builder = UserDatasProto.RoomSnapshotProto.newBuilder();
        if (null != roomInfo) {
            builder.setRoomInfo(roomInfo.toBuilder().build());
        }
        if (null != keynoteInfo) {
            builder.setKeynoteInfo(keynoteInfo.toBuilder().build());
        }
        for (StrokeInfo strokeInfo : strokeInfos) {
            UserDatasProto.StrokeInfoProto.Builder strokeBuilder = strokeInfo.toBuilder();
            builder.addStrokeInfo(strokeBuilder.build());
        }
        // Written only when true, so a false flag and an absent one parse back the same way.
        if (reset) {
            builder.setReset(reset);
        }
        if (null != roomConfig) {
            UserDatasProto.RoomConfigProto roomConfigProto = roomConfig.toProto();
            // A null config proto makes serialization fail with NullPointerException rather than
            // silently dropping the field; the student config below is guarded the same way.
            if (roomConfigProto == null) {
                throw new NullPointerException();
            }
            builder.setRoomConfig(roomConfigProto);
        }
        if (null != studentRoomConfig) {
            UserDatasProto.StudentRoomConfigProto studentRoomConfigProto = studentRoomConfig.toProto();
            if (studentRoomConfigProto == null) {
                throw new NullPointerException();
            }
            builder.setStudentRoomConfig(studentRoomConfigProto);
        }

        UserDatasProto.RoomSnapshotProto proto = builder.build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LectureKeynoteInfoVO getKeynoteInfo() {
        return keynoteInfo;
    }

    public Iterable<StrokeInfo> toStrokeInfoIterable() {
        // Each iterator() call walks the live list, so strokes added by a later parse show up,
        // while the list itself is never handed out for adding.
        return new Iterable<StrokeInfo>() {
            @Override
            public final Iterator<StrokeInfo> iterator() {
                return strokeInfos.iterator();
            }
        };
    }

    public RoomConfig getRoomConfig() {
        // 有学生端房间配置时优先使用其中的配置
        return studentRoomConfig == null? roomConfig: studentRoomConfig.getRoomConfig();
    }

    /**
     * Changes only the plain config; while a student room config is present, getRoomConfig still
     * returns that config's room config instead.
     */
    public void setRoomConfig(RoomConfig roomConfig) {
        this.roomConfig = roomConfig;
    }

    public boolean isReset() {
        return reset;
    }
}
