/*
 * Holds a single allBan flag and converts it to and from AllBanStateProto. It has the same shape
 * as AllBan, but it builds a different message type and getType returns a different code.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AllBanState implements IUserData {

    public boolean allBan;

    /**
     * A malformed payload yields null; otherwise this instance is filled and returned.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.AllBanStateProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Writes the message body only and returns its serialized size in bytes.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.AllBanStateProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.AllBanStateProto allBanStateProto) {
        this.allBan = allBanStateProto.getAllBan();
        return this;
    }

    public UserDatasProto.AllBanStateProto toProto() {
        UserDatasProto.AllBanStateProto.Builder builder = UserDatasProto.AllBanStateProto.newBuilder();
        builder.setAllBan(allBan);
        return builder.build();
    }

    /**
     * Fixed for every instance, whatever allBan holds.
     */
    @Override
    public int getType() {
        return 50007;
    }
}
