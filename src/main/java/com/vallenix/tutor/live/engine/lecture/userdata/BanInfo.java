/*
 * Reports a change in one user's mute state; per the class comment, banInfoCode tells a mute from
 * an unmute. It holds the target user's id and optional nickname plus optional details about who
 * acted, encoded as BanInfoProto and tagged by getType as 198. As in Ban, unset optional values
 * are null or -1 and are left out when serializing, but the code and userId are always written and
 * always read.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.BanInfoCode;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * 禁言状态信息，包括被禁言和解禁两种情况，需要根据 code 字段区分
 */
public class BanInfo implements IUserData {
    /**
     * Starts at BanInfoCode.UNKNOWN. serialize calls toInt on it with no null check, so it must
     * not be set to null.
     */
    private BanInfoCode banInfoCode = BanInfoCode.UNKNOWN;
    private String nickname; // 被禁言者的昵称，可选
    /**
     * Stays -1 until set or parsed; parse replaces it with whatever the message holds.
     */
    private int userId = -1; // 被禁言者的 user ID

    private int srcUserId = -1; // 禁言某人的 user ID，可选
    private String srcNickName; // 禁言某人的昵称，可选
    /**
     * Defaults to Role.UNKNOWN instead of null, so serialize writes a role code even when no
     * source role was ever given.
     */
    private Role srcUserRole = Role.UNKNOWN; // 禁言人的角色target属性

    public BanInfoCode getBanInfoCode() {
        return banInfoCode;
    }

    public void setBanInfoCode(BanInfoCode banInfoCode) {
        this.banInfoCode = banInfoCode;
    }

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

    /**
     * Returns an empty string for a null role instead of throwing. Otherwise it returns the role's
     * title, which for the default comes from Role.UNKNOWN.
     */
    public String getSrcUserRoleTitle() {
        return srcUserRole == null ? "" : srcUserRole.getTitle();
    }

    public void setSrcUserRole(Role srcUserRole) {
        this.srcUserRole = srcUserRole;
    }

    /**
     * userId and the code are taken without has-checks, the code going through
     * BanInfoCode.fromInt. nickname and the three source fields change only when present: a
     * message with a code and userId 12 alone leaves srcUserId at -1 and srcNickName null.
     * Malformed input is logged and returns null; other IOExceptions propagate.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {

            UserDatasProto.BanInfoProto proto = UserDatasProto.BanInfoProto.parseFrom(in);
            userId = proto.getUserId();
            if(proto.hasNickname()){
                nickname = proto.getNickname();
            }
            banInfoCode = BanInfoCode.fromInt(proto.getCode());

            if (proto.hasSrcUserId()) {
                srcUserId = proto.getSrcUserId();
            }
            if (proto.hasSrcNickname()) {
                srcNickName = proto.getSrcNickname();
            }
            if (proto.hasSrcUserRole()) {
                srcUserRole = Role.fromInt(proto.getSrcUserRole());
            }

            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.errorWithThrowable("Error when parse BanInfo", e);
            return null;
        }
    }

    /**
     * srcUserId is left out at -1 and the two nicknames are left out when null, so parsing the
     * output restores these unset values. The code is always written. Returns the byte count.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BanInfoProto.Builder builder = UserDatasProto.BanInfoProto.newBuilder();
        builder.setUserId(userId);
        if (nickname != null) {
            builder.setNickname(nickname);
        }
        builder.setCode(banInfoCode.toInt());
        if (srcUserId != -1) {
            builder.setSrcUserId(srcUserId);
        }
        if (srcNickName != null) {
            builder.setSrcNickname(srcNickName);
        }
        if (srcUserRole != null) {
            builder.setSrcUserRole(srcUserRole.toInt());
        }

        UserDatasProto.BanInfoProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "BanInfo{" +
                "banInfoCode=" + banInfoCode +
                ", userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", srcUserId=" + srcUserId +
                ", srcNickName='" + srcNickName + '\'' +
                ", srcUserRole=" + srcUserRole +
                '}';
    }

    @Override
    public int getType() {
        return 198;
    }
}
