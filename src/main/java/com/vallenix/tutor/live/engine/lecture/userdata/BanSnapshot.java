/*
 * Snapshot of which users are muted, kept in two forms: a list of user ids and a list of UserEntry
 * objects. Both are read from and written to BanSnapshotProto, and getType tags the snapshot as
 * 184.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 禁言状态快照
 */
public class BanSnapshot implements IUserData {

    /**
     * Null until parse or setUserIdList runs, and serialize skips the ids while it is null. After
     * parse it is the list taken from the parsed message, which protobuf does not let callers
     * modify.
     */
    private List<Integer> userIdList = null; // 所有被禁言的用户列表
    /**
     * Starts empty and is never replaced. getUserEntryList hands out this same list, so changes
     * callers make to it show up in the next serialize.
     */
    private List<UserEntry> userEntryList = new ArrayList<>();

    public BanSnapshot() {
    }

    /**
     * Parsed entries are appended to userEntryList, so entries already there stay in place and
     * come first; userIdList is replaced outright. Malformed bytes return null without logging.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.BanSnapshotProto proto = UserDatasProto.BanSnapshotProto.parseFrom(in);
            userIdList = proto.getUserIdList();
            List<UserDatasProto.UserEntryProto> userEntryProtoList  = proto.getUserList();
            for(UserDatasProto.UserEntryProto userEntryProto: userEntryProtoList){
                UserEntry userEntry = UserEntry.fromProto(userEntryProto);
                userEntryList.add(userEntry);
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Each UserEntry becomes a built UserEntryProto, in list order, and an empty list writes no
     * user entries. Returns the encoded length in bytes.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BanSnapshotProto.Builder builder = UserDatasProto.BanSnapshotProto.newBuilder();
        if (userIdList != null) {
            builder.addAllUserId(userIdList);
        }
        List<UserDatasProto.UserEntryProto> userEntryProtoList = new ArrayList<>();
        for(UserEntry userEntry: userEntryList){
            UserDatasProto.UserEntryProto.Builder userEntryProtoBuilder = userEntry.toBuilder();
            builder.addUser(userEntryProtoBuilder.build());
        }
        UserDatasProto.BanSnapshotProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "BanSnapshot{" +
                "userIdList=" + userIdList + "" +
                "userEntryList=" + userEntryList.toString() +
                '}';
    }


    public List<Integer> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Integer> userIdList) {
        this.userIdList = userIdList;
    }

    public List<UserEntry> getUserEntryList() {
        return userEntryList;
    }

    @Override
    public int getType() {
        return 184;
    }
}
