/*
 * Holds a list of user entries and converts it to and from BanSnapshotProto, keeping the entries
 * in list order in both directions. parse fills the list through fromProto, and serialize writes
 * the message that toProto builds from it.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BanSnapshot implements IUserData{
    /**
     * Starts as an empty list. toProto calls toProto on each element, so the list must hold no
     * null elements.
     */
    public List<UserEntry> userEntrys = new ArrayList<>();

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.BanSnapshotProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.BanSnapshotProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Entries are appended to whatever the list already holds. On a fresh instance, a message with
     * three entries yields a list of exactly those three, in their message order.
     */
    public IUserData fromProto(UserDatasProto.BanSnapshotProto banSnapshotProto) {
        for (UserDatasProto.UserEntryProto proto : banSnapshotProto.getUserEntryList()) {
            UserEntry entry = new UserEntry();
            entry.fromProto(proto);
            userEntrys.add(entry);
        }
        return this;
    }

    public UserDatasProto.BanSnapshotProto toProto() {
        UserDatasProto.BanSnapshotProto.Builder builder = UserDatasProto.BanSnapshotProto.newBuilder();
        // One message entry is added per list element, so an empty list produces a message with no
        // entries.
        for (UserEntry entry : userEntrys) {
            builder.addUserEntry(entry.toProto());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 50008;
    }
}
