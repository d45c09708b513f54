/*
 * Wraps a single RoomConfig that is read from and written to StudentRoomConfigProto; when a
 * StudentEnterResult holds one of these, its getRoomConfig returns this inner config in place of
 * its own.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 学生用户具体的roomConfig信息,
 * 存在时取代RoomConfig
 */
public class StudentRoomConfig implements IUserData {
    private RoomConfig baseConfig;

    /**
     * Returns this instance filled from the stream, or null when the bytes are not a valid
     * StudentRoomConfigProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.StudentRoomConfigProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    /**
     * A proto without baseConfig sets the field to null, replacing any earlier value.
     */
    public StudentRoomConfig fromProto(UserDatasProto.StudentRoomConfigProto proto){
        this.baseConfig = proto.hasBaseConfig() ?  new RoomConfig().fromProto(proto.getBaseConfig()) : null;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StudentRoomConfigProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * baseConfig is left out when null, so a null config and an empty proto convert into each
     * other.
     */
    public UserDatasProto.StudentRoomConfigProto toProto(){
        UserDatasProto.StudentRoomConfigProto.Builder builder = UserDatasProto.StudentRoomConfigProto.newBuilder();
        if(this.baseConfig != null){
            builder.setBaseConfig(this.baseConfig.toProto());
        }
        return builder.build();
    }

    /**
     * May be null when the proto carried no base config.
     */
    public RoomConfig getRoomConfig() {
        return baseConfig;
    }

    @Override
    public String toString() {
        return "StudentRoomConfig{" +
                "baseConfig=" + baseConfig +
                '}';
    }

    @Override
    public int getType() {
        return 266;
    }
}
