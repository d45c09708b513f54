/*
 * Wraps a server notice with a type, an optional text and a wait duration, converts it to and from
 * ServerNotifyProto, and exposes it through IServerNotify. parse maps the proto enum number into
 * the local ServerNotifyType, and serialize maps it back by number. isDestroyRoomNotify lets
 * callers test for the room-destroy alert without comparing enums themselves.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IServerNotify;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * 服务器通知
 */
public class ServerNotify implements IUserData, IServerNotify {
    /**
     * Defaults to UNKNOWN, so a payload without a type, or a fresh instance, still has a type for
     * serialize and isDestroyRoomNotify.
     */
    private ServerNotifyType type = ServerNotifyType.UNKNOWN;
    private String message;
    private long destroyRoomWait;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.ServerNotifyProto proto = UserDatasProto.ServerNotifyProto.parseFrom(inputStream);
            if (proto.hasType()) {
                // The conversion goes through the numeric value. For example, 1 gives
                // DESTROY_ROOM_ALERT and 7 gives UNKNOWN.
                this.type = ServerNotifyType.valueOf(proto.getType().getNumber());
            }

            if (proto.hasMessage()) {
                this.message = proto.getMessage();
            }

            this.destroyRoomWait = proto.getDestroyRoomWait();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ServerNotifyProto.Builder builder = UserDatasProto.ServerNotifyProto.newBuilder();
        // The local value is turned back into the proto enum by the same number, so the two enums
        // must keep matching numbers.
        builder.setType(UserDatasProto.ServerNotifyProto.ServerNotifyType.valueOf(this.type.getValue()));
        if (this.message != null) {
            builder.setMessage(this.message);
        }
        builder.setDestroyRoomWait(this.destroyRoomWait);

        UserDatasProto.ServerNotifyProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public ServerNotifyType getNotifyType() {
        return type;
    }

    @Override
    public long getDestroyRoomWait() {
        return destroyRoomWait;
    }

    @Override
    public boolean isDestroyRoomNotify() {
        return ServerNotifyType.DESTROY_ROOM_ALERT == type;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public enum ServerNotifyType {
        UNKNOWN(0),
        DESTROY_ROOM_ALERT(1);
        private int value;

        private ServerNotifyType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Every number other than 1 falls back to UNKNOWN, so an unlisted notice type is read as
         * UNKNOWN instead of failing.
         */
        public static ServerNotifyType valueOf(int index) {
            switch (index) {
                case 1:
                    return DESTROY_ROOM_ALERT;
                default:
                    return UNKNOWN;
            }
        }
    }

    @Override
    public int getType() {
        return 1049;
    }
}
