/*
 * Holds who is currently on the mic, as an optional UserEntry, plus an int mode, and converts both
 * to and from a RoomOnMicStateProto. parse and serialize wrap fromProto and toProto for streams.
 * The nested entry goes through UserEntry's own fromProto and toProto.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RoomOnMicState implements IUserData {
    public UserEntry onMicUserEntry;
    public int mode;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RoomOnMicStateProto proto = UserDatasProto.RoomOnMicStateProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomOnMicStateProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.RoomOnMicStateProto proto) {
        // The entry is replaced only when the message carries one. An absent entry leaves the
        // previous value, which is null on a new instance.
        if (proto.hasOnMicUserEntry()) {
            onMicUserEntry = new UserEntry();
            onMicUserEntry.fromProto(proto.getOnMicUserEntry());
        }

        mode = proto.getMode();
        return this;
    }

    public UserDatasProto.RoomOnMicStateProto toProto() {
        UserDatasProto.RoomOnMicStateProto.Builder builder = UserDatasProto.RoomOnMicStateProto.newBuilder();

        // A null entry is skipped rather than written as an empty one, so the receiver's
        // hasOnMicUserEntry check still sees it as absent.
        if (onMicUserEntry != null) {
            builder.setOnMicUserEntry(onMicUserEntry.toProto());
        }

        builder.setMode(mode);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50212;
    }

    @Override
    public String toString() {
        return "RoomOnMicState{" +
                "onMicUserEntry=" + onMicUserEntry +
                ", mode=" + mode +
                '}';
    }
}
