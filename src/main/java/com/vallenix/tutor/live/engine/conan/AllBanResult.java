/*
 * Pairs the allBan flag with a result code and converts both to and from AllBanResultProto. parse
 * decodes a message and hands it to fromProto, which copies the two values onto this object.
 * serialize writes the message built by toProto and reports its size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AllBanResult implements IUserData {
    public boolean allBan;
    public int result;

    /**
     * Returns this same instance once filled, or null if decoding fails with
     * InvalidProtocolBufferException.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.AllBanResultProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.AllBanResultProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Missing values come back as false and zero, overwriting whatever the fields held before.
     */
    public IUserData fromProto(UserDatasProto.AllBanResultProto allBanProto) {
        this.allBan = allBanProto.getAllBan();
        this.result = allBanProto.getResult();
        return this;
    }

    public UserDatasProto.AllBanResultProto toProto() {
        UserDatasProto.AllBanResultProto.Builder builder = UserDatasProto.AllBanResultProto.newBuilder();
        builder.setAllBan(allBan);
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50006;
    }
}
