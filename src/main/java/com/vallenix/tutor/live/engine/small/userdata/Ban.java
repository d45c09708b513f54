/*
 * Describes one user banned by another as user data of type 1031, carried in a BanProto. It holds
 * the banned user's id and nickname, plus the source user's id, nickname and role. Nicknames are
 * optional on the wire and stay null when absent, while the ids and the role are always read and
 * written. The role travels as an int, converted through Role.fromInt and toInt.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class Ban implements IUserData {
    private int userId;
    private String nickname;
    private int srcUserId;
    private String srcNickname;
    /**
     * Starts as UNKNOWN so serialize has a role to convert even before any parse.
     */
    private Role srcUserRole = Role.UNKNOWN;

    @Override
    public int getType() {
        return 1031;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.BanProto o = UserDatasProto.BanProto.parseFrom(is);
            userId = o.getUserId();
            // Copied only when present, so a message without a nickname leaves the field
            // unchanged, which is null on a fresh instance.
            if (o.hasNickname()) {
                nickname = o.getNickname();
            }
            srcUserId = o.getSrcUserId();
            if (o.hasSrcNickname()) {
                srcNickname = o.getSrcNickname();
            }
            // The wire int is mapped through Role.fromInt; the result for an unrecognized value
            // depends on Role.
            srcUserRole = Role.fromInt(o.getSrcUserRole());
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BanProto.Builder wrapper = UserDatasProto.BanProto.newBuilder();

        wrapper.setUserId(userId);
        // Null is skipped because protobuf builders reject null strings, so the field stays absent
        // on the wire.
        if (nickname != null) {
            wrapper.setNickname(nickname);
        }
        wrapper.setSrcUserId(srcUserId);
        if (srcNickname != null) {
            wrapper.setSrcNickname(srcNickname);
        }
        // srcUserRole must be non-null here; its UNKNOWN default covers an instance that was never
        // parsed.
        wrapper.setSrcUserRole(srcUserRole.toInt());

        UserDatasProto.BanProto m = wrapper.build();
        m.writeTo(out);
        return m.getSerializedSize();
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

    public Role getSrcUserRole() {
        return srcUserRole;
    }

    public int getUserId() {
        return userId;
    }
}
