/*
 * Describes one user being muted: the target's id, optional nickname and team, and optionally who
 * muted them and that user's role, encoded as BanProto and tagged by getType as 180. parse changes
 * an optional field only when the message carries it. serialize skips each optional field that
 * still holds its unset value (null, -1, 0 or empty), so these values survive a round trip.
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
import unnamed.StrUtils;

public class Ban implements IUserData {
    private String nickname; // 被禁言者的昵称，可选
    private int userId; // 被禁言者的 user ID
    /**
     * 0 and the empty string are the unset values; serialize leaves them out.
     */
    private int teamId = 0;//用户队伍id
    private String teamName = "";//用户队伍name

    /**
     * -1 means no source user, and in that case the field is kept out of the encoded message.
     */
    private int srcUserId = -1; // 禁言某人的 user ID，可选
    private String srcNickName; // 禁言某人的昵称，可选
    /**
     * Defaults to Role.UNKNOWN rather than null, so serialize still writes a role code unless a
     * caller sets null.
     */
    private Role srcUserRole = Role.UNKNOWN; // 禁言人的角色target属性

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

    /**
     * teamId and teamName have no setters and change only through parse; teamName is also shown
     * only by toString.
     */
    public int getTeamId() { return teamId; }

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

    /**
     * userId is always taken from the message. Each optional field is replaced only when its
     * has-check passes: for example, a message with userId 7 and no srcUserId leaves srcUserId at
     * -1 or at a previously set value. Malformed bytes are logged and give null.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.BanProto proto = UserDatasProto.BanProto.parseFrom(in);
            userId = proto.getUserId();
            if (proto.hasNickname()) {
                nickname = proto.getNickname();
            }
            if (proto.hasSrcUserId()) {
                srcUserId = proto.getSrcUserId();
            }
            if (proto.hasSrcNickname()) {
                srcNickName = proto.getSrcNickname();
            }
            if (proto.hasSrcUserRole()) {
                srcUserRole = Role.fromInt(proto.getSrcUserRole());
            }
            if(proto.hasTeamId()){
                teamId  = proto.getTeamId();
            }
            if(proto.hasTeamName()){
                teamName = proto.getTeamName();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.errorWithThrowable("Error when parse Ban", e);
            return null;
        }
    }

    /**
     * For example, userId 7 with every optional value at its initial state encodes userId plus
     * Role.UNKNOWN.toInt(), because srcUserRole is checked only against null.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BanProto.Builder builder = UserDatasProto.BanProto.newBuilder();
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
        if (srcUserRole != null) {
            builder.setSrcUserRole(srcUserRole.toInt());
        }
        if(teamId != 0){
            builder.setTeamId(teamId);
        }
        if(StrUtils.isNotEmpty(teamName)){
            builder.setTeamName(teamName);
        }
        UserDatasProto.BanProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "Ban{" +
                "nickname='" + nickname + '\'' +
                ", userId=" + userId +
                ", srcUserId=" + srcUserId +
                ", srcNickName='" + srcNickName + '\'' +
                ", srcUserRole=" + srcUserRole +
                ", teamId=" + teamId +
                ", teamName=" + teamName + "'" +
                '}';
    }

    @Override
    public int getType() {
        return 180;
    }
}
