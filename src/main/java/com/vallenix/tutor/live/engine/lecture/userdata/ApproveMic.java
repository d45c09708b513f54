/*
 * Names two users for putting someone on the microphone, userEntry and targetUserEntry, converted
 * to and from ApproveMicProto and tagged by getType as 190.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 * 上麦
 */
public class ApproveMic implements IUserData {

    private UserEntry targetUserEntry;
    private UserEntry userEntry;

    public UserEntry getTargetUserEntry() {
        return targetUserEntry;
    }

    public void setTargetUserEntry(UserEntry targetUserEntry) {
        this.targetUserEntry = targetUserEntry;
    }

    /**
     * Hands the whole object to JsonUtils.toJson, unlike the hand-built strings in the sibling
     * classes.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public UserEntry getUserEntry() {
        return userEntry;
    }

    public void setUserEntry(UserEntry userEntry) {
        this.userEntry = userEntry;
    }

    /**
     * Both entries are rebuilt through UserEntry.fromProto. An absent field gives protobuf's
     * default instance rather than null. Malformed bytes print a stack trace and return null.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.ApproveMicProto proto = UserDatasProto.ApproveMicProto.parseFrom(in);
            userEntry = UserEntry.fromProto(proto.getUserEntry());
            targetUserEntry = UserEntry.fromProto(proto.getTargetUserEntry());
            return this;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both userEntry and targetUserEntry must be non-null, because toBuilder is called on each
     * without a check. An instance that was never parsed or filled through the setters fails here.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ApproveMicProto.Builder builder  = UserDatasProto.ApproveMicProto.newBuilder();
        builder.setUserEntry(userEntry.toBuilder());
        builder.setTargetUserEntry(targetUserEntry.toBuilder());
        UserDatasProto.ApproveMicProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }


    @Override
    public int getType() {
        return 190;
    }
}
