/*
 * Holds which user is currently on the mic and the mic mode, and converts them to and from
 * RoomOnMicStateProto. parse fills this instance through fromProto, and serialize writes the
 * message built by toProto.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 连麦状态
 */
public class RoomOnMicState implements IUserData {

    /**
     * 普通模式
     */
    public static final int MODE_NORMAL = 0;
    /**
     * 随机选择上麦的模式
     */
    public static final int MODE_RANDOM = 1;

    /**
     * 正在连麦的用户
     */
    private UserEntry onMicUser;
    /**
     * 当前麦的模式
     */
    private int mode = MODE_NORMAL;

    @Override
    public IUserData parse(InputStream parseFrom) throws IOException {
        try {
            return fromProto(UserDatasProto.RoomOnMicStateProto.parseFrom(parseFrom));
        } catch (InvalidProtocolBufferException e) {
            // Only a malformed message maps to null; other stream errors propagate.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomOnMicStateProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 236;
    }

    /**
     * Absent fields keep their current values. For example, a fresh instance reading a proto
     * without a mode stays in MODE_NORMAL, and a reused one keeps its previous on-mic user.
     */
    public RoomOnMicState fromProto(UserDatasProto.RoomOnMicStateProto proto) {
        if (proto.hasOnMicUser()) {
            this.onMicUser = UserEntry.fromProto(proto.getOnMicUser());
        }
        if (proto.hasMode()) {
            this.mode = proto.getMode();
        }
        return this;
    }

    public UserDatasProto.RoomOnMicStateProto toProto() {
        UserDatasProto.RoomOnMicStateProto.Builder roomOnMicState = UserDatasProto.RoomOnMicStateProto.newBuilder();
        if (onMicUser != null) {
            roomOnMicState.setOnMicUser(onMicUser.toBuilder().build());
        }
        // The mode is always written, even when it is MODE_NORMAL; the user is written only when
        // one is set.
        roomOnMicState.setMode(mode);
        return roomOnMicState.build();
    }

    public UserEntry getOnMicUser() {
        return onMicUser;
    }

    public void setOnMicUser(UserEntry onMicUser) {
        this.onMicUser = onMicUser;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns 0 to mean that no user is on the mic.
     */
    public int getOnMicUserId() {
        return onMicUser == null ? 0 : onMicUser.getUserId();
    }

    @Override
    public String toString() {
        return "RoomOnMicState{onMicUser=" + onMicUser + ", mode=" + mode + "}";
    }
}
