/*
 * Carries a ban result as user data of type 1035, in a BanInfoProto: a code, the target user's id
 * and nickname, and the source user's id, nickname and role. Unlike Ban, the role is kept as a raw
 * int with no conversion. Nicknames are optional and stay null when absent, while the numeric
 * fields are always read and written and are zero when unset.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class BanInfo implements IUserData {
    private int srcUserId;
    private int userId;
    /**
     * Held as the raw wire int; getSrcUserRole returns it unchanged, so any mapping to a role
     * happens outside this class.
     */
    private int srcUserRole; //Role
    private int code;
    private String srcNickname; //src nickname
    private String nickname;

    @Override
    public int getType() {
        return 1035;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.BanInfoProto o = UserDatasProto.BanInfoProto.parseFrom(is);
            // Numeric fields are read unconditionally, so absent values become protobuf's default,
            // whereas the nickname checks below keep the old value when a nickname is absent.
            code = o.getCode();
            userId = o.getUserId();
            if (o.hasNickname()) {
                nickname = o.getNickname();
            }
            srcUserId = o.getSrcUserId();
            if (o.hasSrcNickname()) {
                srcNickname = o.getSrcNickname();
            }
            srcUserRole = o.getSrcUserRole();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BanInfoProto.Builder wrapper = UserDatasProto.BanInfoProto.newBuilder();
        wrapper.setCode(code);
        wrapper.setUserId(userId);
        // Null nicknames are left unset because protobuf builders do not accept null strings.
        if (nickname != null) {
            wrapper.setNickname(nickname);
        }
        wrapper.setSrcUserId(srcUserId);
        if (srcNickname != null) {
            wrapper.setSrcNickname(srcNickname);
        }
        wrapper.setSrcUserRole(srcUserRole);

        UserDatasProto.BanInfoProto m = wrapper.build();
        m.writeTo(out);
        // Returns the encoded size in bytes of the message just written.
        return m.getSerializedSize();
    }

    public int getCode() {
        return code;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSrcNickname() {
        return srcNickname;
    }

    public int getSrcUserId() {
        return srcUserId;
    }

    public int getSrcUserRole() {
        return srcUserRole;
    }

    public int getUserId() {
        return userId;
    }
}
