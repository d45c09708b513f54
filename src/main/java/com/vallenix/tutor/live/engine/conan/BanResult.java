/*
 * Pairs an optional target user entry with a result code and converts them to and from
 * BanResultProto. parse fills this object through fromProto, and serialize writes what toProto
 * builds.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BanResult implements IUserData {
    public UserEntry targetUserEntry;
    public int result;

    /**
     * Returns this instance after filling it, or null if the stream holds no valid message.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.BanResultProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.BanResultProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * The target entry is rebuilt only when the message has one; otherwise the field keeps its
     * previous value. result is always overwritten and is zero when absent.
     */
    public IUserData fromProto(UserDatasProto.BanResultProto banResultProto) {
        if (banResultProto.hasTargetUserEntry()) {
            this.targetUserEntry = new UserEntry();
            this.targetUserEntry.fromProto(banResultProto.getTargetUserEntry());
        }
        this.result = banResultProto.getResult();
        return this;
    }

    public UserDatasProto.BanResultProto toProto() {
        UserDatasProto.BanResultProto.Builder builder = UserDatasProto.BanResultProto.newBuilder();
        // Guarded because a protobuf builder setter throws NullPointerException on null.
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50002;
    }
}
