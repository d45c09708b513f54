/*
 * Decodes and encodes server notices through ServerNotifyProto and exposes them through
 * IServerNotify. A notice holds a notify type, an optional message and an optional room-destroy
 * wait. parse copies only the fields present in the proto, and serialize writes only those that
 * hold a value, with null and -1 meaning unset.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IServerNotify;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.ServerNotifyProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ServerNotify implements IUserData, IServerNotify {

    private ServerNotifyProto.ServerNotifyType notifyType = ServerNotifyProto.ServerNotifyType.UNKNOWN;
    private String message;
    /**
     * -1 means no wait was received or set, and serialize omits the field in that case.
     */
    private long destroyRoomWait = -1;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            ServerNotifyProto proto = ServerNotifyProto.parseFrom(inputStream);
            this.notifyType = proto.getType();
            // Optional fields are assigned only when present, so a reused instance keeps values
            // from an earlier parse when a later proto omits them.
            if (proto.hasMessage()) {
                this.message = proto.getMessage();
            }
            if (proto.hasDestroyRoomWait()) {
                this.destroyRoomWait = proto.getDestroyRoomWait();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed input is printed and reported as null, while IOExceptions other than a
            // protobuf parse error still propagate.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        ServerNotifyProto.Builder builder = ServerNotifyProto.newBuilder();
        builder.setType(notifyType);
        if (message != null)
            builder.setMessage(message);
        if (destroyRoomWait != -1)
            builder.setDestroyRoomWait(destroyRoomWait);
        ServerNotifyProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getDestroyRoomWait() {
        return destroyRoomWait;
    }

    @Override
    public boolean isDestroyRoomNotify() {
        // Calling equals on the constant keeps this false rather than throwing if notifyType were
        // null.
        return ServerNotifyProto.ServerNotifyType.DESTROY_ROOM_ALERT.equals(notifyType);
    }

    @Override
    public int getType() {
        return 212;
    }

    @Override
    public String toString() {
        return "ServerNotify{"
                + "notifyType=" + notifyType
                + ", message='" + message + '\''
                + ", destroyRoomWait=" + destroyRoomWait
                + '}';
    }
}
