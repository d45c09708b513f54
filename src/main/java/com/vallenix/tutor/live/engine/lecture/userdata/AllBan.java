/*
 * Records whether muting of all students is turned on and which user did it. It converts to and
 * from AllBanProto either through a stream (parse, serialize) or directly through fromProto and
 * toProto. serialize reuses toProto, so both paths encode the same way. getType tags it as 223.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AllBan implements IUserData {
    private boolean allBan; // 是否开启禁言全体学生
    private UserEntry srcUser; // 谁禁言

    public AllBan() {
    }

    /**
     * Used only by fromProto. The UserEntryProto is converted at once, so the instance holds a
     * UserEntry rather than the proto.
     */
    private AllBan(boolean allBan, UserDatasProto.UserEntryProto srcUser) {
        this.allBan = allBan;
        this.srcUser = UserEntry.fromProto(srcUser);
    }

    /**
     * When the message lacks srcUser, getSrcUser yields protobuf's default instance, so srcUser is
     * built from an empty entry rather than left null. Malformed input returns null without
     * logging.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.AllBanProto proto = UserDatasProto.AllBanProto.parseFrom(in);
            allBan = proto.getAllBan();
            srcUser = UserEntry.fromProto(proto.getSrcUser());
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.AllBanProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @NonNull
    public UserEntry getSrcUser() {
        return srcUser;
    }

    public boolean isAllBan() {
        return allBan;
    }

    public static AllBan fromProto(UserDatasProto.AllBanProto proto) {
        return new AllBan(proto.getAllBan(), proto.getSrcUser());
    }

    /**
     * srcUser is left out of the message when it is null, for example on an instance made with the
     * public constructor and never parsed.
     */
    public UserDatasProto.AllBanProto toProto() {
        UserDatasProto.AllBanProto.Builder builder = UserDatasProto.AllBanProto.newBuilder();
        builder.setAllBan(allBan);
        if (srcUser != null) {
            builder.setSrcUser(srcUser.toBuilder());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 223;
    }
}
