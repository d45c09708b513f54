/*
 * Pairs an optional target UserEntry with an integer result and converts them to and from
 * UnbanResultProto. The nested entry converts through UserEntry. parse wraps fromProto and returns
 * null on malformed input, and serialize writes the message from toProto.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnbanResult implements IUserData {
    public UserEntry targetUserEntry;
    /**
     * Always read and written; an unset proto field gives the proto default.
     */
    public int result;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.UnbanResultProto proto;
        try {
            proto = UserDatasProto.UnbanResultProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.UnbanResultProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * targetUserEntry is replaced only when present, while result is always overwritten.
     */
    public IUserData fromProto(final UserDatasProto.UnbanResultProto proto) {
        if (proto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(proto.getTargetUserEntry());
        }
        result = proto.getResult();
        return this;
    }

    /**
     * A null target leaves the field unset, so the result can still be written without an entry.
     */
    public UserDatasProto.UnbanResultProto toProto() {
        UserDatasProto.UnbanResultProto.Builder builder =
                UserDatasProto.UnbanResultProto.newBuilder();
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50004;
    }

}
