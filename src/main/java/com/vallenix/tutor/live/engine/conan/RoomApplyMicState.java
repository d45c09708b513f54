/*
 * Mirrors a room's mic application state (a count, an on flag and a mic type) and copies it field
 * by field to and from a RoomApplyMicStateProto. parse fills and returns this instance, or null
 * when the bytes are not a valid message. serialize writes toProto's message and reports its size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RoomApplyMicState implements IUserData {
    public int applyCount;
    public boolean on;
    public int micType;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RoomApplyMicStateProto proto = UserDatasProto.RoomApplyMicStateProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomApplyMicStateProto proto = this.toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Each call overwrites all three fields, so a reused instance holds only the latest message's
     * values.
     */
    public IUserData fromProto(UserDatasProto.RoomApplyMicStateProto proto) {
        applyCount = proto.getApplyCount();
        on = proto.getOn();
        micType = proto.getMicType();
        return this;
    }

    public UserDatasProto.RoomApplyMicStateProto toProto() {
        UserDatasProto.RoomApplyMicStateProto.Builder builder = UserDatasProto.RoomApplyMicStateProto.newBuilder();
        builder.setApplyCount(applyCount);
        builder.setOn(on);
        builder.setMicType(micType);
        return builder.build();
    }

    @Override
    public int getType() {
        // Fixed code for this class, independent of micType.
        return 50210;
    }

    @Override
    public String toString() {
        return "RoomApplyMicState{" +
                "applyCount=" + applyCount +
                ", on=" + on +
                ", micType=" + micType +
                '}';
    }
}
