/*
 * Wraps one boolean flag and converts it to and from AllBanProto. parse feeds the decoded message
 * to fromProto, and serialize writes the message built by toProto.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AllBan implements IUserData {
    public boolean allBan;

    /**
     * Fills and returns this instance, or returns null when the data is not a valid message; other
     * IOExceptions still reach the caller.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.AllBanProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the size of the message just written, excluding any length prefix.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.AllBanProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * A message that omits the flag leaves allBan false, protobuf's default.
     */
    public IUserData fromProto(UserDatasProto.AllBanProto allBanProto) {
        this.allBan = allBanProto.getAllBan();
        return this;
    }

    public UserDatasProto.AllBanProto toProto() {
        UserDatasProto.AllBanProto.Builder builder = UserDatasProto.AllBanProto.newBuilder();
        builder.setAllBan(allBan);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50005;
    }
}
