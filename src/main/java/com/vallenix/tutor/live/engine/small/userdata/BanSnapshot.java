/*
 * Carries a ban snapshot as user data of type 1036: a plain array of user ids plus a list of
 * UserEntry objects, each converted through UserEntry's fromProto and toBuilder. parse rebuilds
 * the id array and appends the entries. serialize writes both back into a BanSnapshotProto.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class BanSnapshot implements IUserData {

    /**
     * Null until parse runs; serialize then writes no user ids.
     */
    private int[] userIds;
    /**
     * Never null; parse adds to it without clearing, so parsing twice into one instance keeps the
     * earlier entries as well.
     */
    private List<UserEntry> userList = new ArrayList<>();

    @Override
    public int getType() {
        return 1036;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.BanSnapshotProto o = UserDatasProto.BanSnapshotProto.parseFrom(is);
            // The array is replaced by one sized to the message, so an empty message gives a
            // zero-length array rather than null.
            userIds = new int[o.getUserIdCount()];
            for (int i = 0; i < o.getUserIdCount(); i++) {
                userIds[i] = o.getUserId(i);
            }

            for (UserDatasProto.UserEntryProto userEntryProto : o.getUserList()) {
                UserEntry userEntry = new UserEntry().fromProto(userEntryProto);
                userList.add(userEntry);
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BanSnapshotProto.Builder wrapper = UserDatasProto.BanSnapshotProto.newBuilder();

        if (userIds != null) {
            for (int userId : userIds) {
                wrapper.addUserId(userId);
            }
        }
        // Entries are written in list order; getUserList returns this same list, so changes made
        // through it are serialized here.
        for (UserEntry userEntry : userList) {
            wrapper.addUser(userEntry.toBuilder().build());
        }
        UserDatasProto.BanSnapshotProto m = wrapper.build();
        m.writeTo(out);
        return m.getSerializedSize();
    }

    public int[] getUserIds() {
        // Returns the internal array itself, not a copy.
        return userIds;
    }

    public List<UserEntry> getUserList() {
        return userList;
    }
}
