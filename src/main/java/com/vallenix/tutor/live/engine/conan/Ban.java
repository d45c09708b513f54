/*
 * Carries an optional target user entry and an optional op user entry, and converts them to and
 * from BanProto. parse decodes into fromProto, which builds a new UserEntry for each entry the
 * message has. serialize writes the message that toProto builds from the non-null entries.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Ban implements IUserData {
    public UserEntry targetUserEntry;
    public UserEntry opUserEntry;

    /**
     * Returns this filled instance, or null when the payload fails protobuf decoding.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.BanProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.BanProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * A message without an entry leaves that field unchanged, which is null on a fresh instance.
     * Each present entry replaces its field with a new UserEntry.
     */
    public IUserData fromProto(UserDatasProto.BanProto banProto) {
        if (banProto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(banProto.getTargetUserEntry());
        }
        if (banProto.hasOpUserEntry()) {
            opUserEntry = new UserEntry();
            opUserEntry.fromProto(banProto.getOpUserEntry());
        }
        return this;
    }

    public UserDatasProto.BanProto toProto() {
        UserDatasProto.BanProto.Builder builder = UserDatasProto.BanProto.newBuilder();
        // Null entries are skipped, since passing null to a protobuf builder setter throws
        // NullPointerException.
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        if (opUserEntry != null) {
            builder.setOpUserEntry(opUserEntry.toProto());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 50001;
    }
}
