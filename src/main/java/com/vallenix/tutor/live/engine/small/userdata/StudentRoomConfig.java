/*
 * Wraps an optional base RoomConfig and converts it to and from a StudentRoomConfigProto. toProto
 * is shared by serialize and by StudentEnterResult, which reads the config through getRoomConfig.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StudentRoomConfig implements IUserData {
    private RoomConfig baseConfig;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        // Malformed data yields null and, unlike the other classes here, is not logged.
        try {
            return fromProto(UserDatasProto.StudentRoomConfigProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public StudentRoomConfig fromProto(UserDatasProto.StudentRoomConfigProto proto) {
        // Overwrites any earlier config; an absent base config sets it to null, and getRoomConfig
        // then returns null.
        this.baseConfig = proto.hasBaseConfig() ? new RoomConfig().fromProto(proto.getBaseConfig()) : null;
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StudentRoomConfigProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public UserDatasProto.StudentRoomConfigProto toProto() {
        UserDatasProto.StudentRoomConfigProto.Builder builder = UserDatasProto.StudentRoomConfigProto.newBuilder();
        // Leaves the field unset when there is no config, so parsing the result restores null.
        if (this.baseConfig != null) {
            UserDatasProto.RoomConfigProto roomConfigProto = this.baseConfig.toProto();
            if (roomConfigProto == null) {
                throw new NullPointerException();
            }
            builder.setBaseConfig(roomConfigProto);
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 1091;
    }

    public RoomConfig getRoomConfig() {
        return this.baseConfig;
    }

    @Override
    public String toString() {
        // Relies on RoomConfig's own toString, and prints null when no config is held.
        return "StudentRoomConfig{baseConfig=" + this.baseConfig + "}";
    }
}
