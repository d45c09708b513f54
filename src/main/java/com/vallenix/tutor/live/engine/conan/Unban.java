/*
 * Carries two optional user entries, a target and an operator, to and from UnbanProto, and each
 * entry that is present converts through UserEntry. parse returns null for malformed input and
 * otherwise delegates to fromProto. serialize writes the message from toProto and returns its
 * size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Unban implements IUserData {
    /**
     * Either entry stays null when the proto lacks it, and toProto leaves a null entry unset, so a
     * missing entry is still missing after a round trip.
     */
    public UserEntry targetUserEntry;
    public UserEntry opUserEntry;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.UnbanProto proto;
        try {
            proto = UserDatasProto.UnbanProto.parseFrom(is);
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
        UserDatasProto.UnbanProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * An entry missing from the proto leaves its field unchanged rather than resetting it to null.
     */
    public IUserData fromProto(final UserDatasProto.UnbanProto proto) {
        if (proto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(proto.getTargetUserEntry());
        }
        if (proto.hasOpUserEntry()) {
            opUserEntry = new UserEntry();
            opUserEntry.fromProto(proto.getOpUserEntry());
        }
        return this;
    }

    public UserDatasProto.UnbanProto toProto() {
        UserDatasProto.UnbanProto.Builder builder =
                UserDatasProto.UnbanProto.newBuilder();
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        if (opUserEntry != null) {
            builder.setOpUserEntry(opUserEntry.toProto());
        }
        return builder.build();
    }

    /**
     * 50003 marks this request record; UnbanResult uses the next code, 50004.
     */
    @Override
    public int getType() {
        return 50003;
    }

}
