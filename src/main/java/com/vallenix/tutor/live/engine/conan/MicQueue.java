/*
 * Holds a list of user entries plus an approveIndex and maps them to and from MicQueueProto for
 * transfer over a stream. parse reads the proto and hands it to fromProto, which converts each
 * UserEntryProto and appends it in order. serialize goes through toProto, which writes the entries
 * in list order and then the index.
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

public class MicQueue implements IUserData
{
    public List<UserEntry> userEntrys;
    /**
     * Copied as a plain int in both directions; no check ties it to the size of userEntrys.
     */
    public int approveIndex;

    public MicQueue() {
        userEntrys = new ArrayList<>();
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.MicQueueProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.MicQueueProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Appends to the existing list, so a second call keeps the entries added earlier.
     */
    public IUserData fromProto(UserDatasProto.MicQueueProto proto) {
        for (UserDatasProto.UserEntryProto userEntry : proto.getUserEntryList())
        {
            UserEntry p = new UserEntry();
            p.fromProto(userEntry);
            userEntrys.add(p);
        }
        approveIndex = proto.getApproveIndex();
        return this;
    }

    public UserDatasProto.MicQueueProto toProto() {
        UserDatasProto.MicQueueProto.Builder builder = UserDatasProto.MicQueueProto.newBuilder();
        for (UserEntry userEntry : userEntrys)
        {
            builder.addUserEntry(userEntry.toProto());
        }
        builder.setApproveIndex(approveIndex);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50213;
    }
}
