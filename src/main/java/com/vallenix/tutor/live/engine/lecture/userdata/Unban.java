/*
 * Describes an unban of one user, optionally naming the user who performed it, in an UnbanProto
 * message. parse decodes in place: userId is always taken from the message, while the other fields
 * are overwritten only when present. serialize always writes userId and writes each optional field
 * unless it holds its "unset" marker. A parse failure is logged and returns null.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class Unban implements IUserData {
    /**
     * "Unset" markers that serialize checks: null for the two nicknames, -1 for srcUserId.
     * srcUserRole starts at UNKNOWN, which is non-null and therefore written.
     */
    private String nickname = null;
    private int userId;
    private int srcUserId = -1;
    private String srcNickName;
    private Role srcUserRole = Role.UNKNOWN;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSrcNickName() {
        return srcNickName;
    }

    public void setSrcNickName(String srcNickName) {
        this.srcNickName = srcNickName;
    }

    public int getSrcUserId() {
        return srcUserId;
    }

    public void setSrcUserId(int srcUserId) {
        this.srcUserId = srcUserId;
    }

    public Role getSrcUserRole() {
        return srcUserRole;
    }

    public void setSrcUserRole(Role srcUserRole) {
        this.srcUserRole = srcUserRole;
    }

    @Override
    public String toString() {
        return "Unban{" +
                "nickname='" + nickname + '\'' +
                ", userId=" + userId +
                ", srcUserId=" + srcUserId +
                ", srcNickName='" + srcNickName + '\'' +
                ", srcUserRole=" + srcUserRole +
                '}';
    }

    @Override
    public int getType() {
        return 182;
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.UnbanProto message = UserDatasProto.UnbanProto.parseFrom(inputStream);
            // Read without a presence check, so a missing user id takes the proto default.
            userId = message.getUserId();
            // Optional fields are copied only when present. A field missing from the message keeps
            // whatever value this object already held from a setter or an earlier parse.
            if (message.hasNickname()) {
                nickname = message.getNickname();
            }
            if (message.hasSrcUserId()) {
                srcUserId = message.getSrcUserId();
            }
            if (message.hasSrcNickname()) {
                srcNickName = message.getSrcNickname();
            }
            if (message.hasSrcUserRole()) {
                // The wire integer is turned into a Role by Role.fromInt.
                srcUserRole = Role.fromInt(message.getSrcUserRole());
            }
        } catch (InvalidProtocolBufferException e) {
            // The error is logged with its throwable before returning null. Other IOExceptions
            // propagate uncaught.
            Logger2.errorWithThrowable("Error when parse Unban", e);
            return null;
        }
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UnbanProto.Builder builder = UserDatasProto.UnbanProto.newBuilder();
        builder.setUserId(userId);
        if (nickname != null) {
            builder.setNickname(nickname);
        }
        if (srcUserId != -1) {
            builder.setSrcUserId(srcUserId);
        }
        if (srcNickName != null) {
            builder.setSrcNickname(srcNickName);
        }
        // Only a null role is skipped. The default UNKNOWN is still encoded through toInt.
        if (srcUserRole != null) {
            builder.setSrcUserRole(srcUserRole.toInt());
        }

        UserDatasProto.UnbanProto message = builder.build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }
}
