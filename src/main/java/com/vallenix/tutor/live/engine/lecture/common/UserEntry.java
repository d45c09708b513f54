/*
 * Holds one participant's id, nickname, role, team, avatar and camera flag; fromProto builds it
 * from a UserEntryProto and toBuilder writes it back. fromProto copies only the fields the proto
 * marks as present, so absent ones keep the defaults: UNKNOWN role, team 0, empty team name and
 * avatar, and no camera. The two-argument constructor puts a generated nickname in place of an
 * empty one, but the four-argument one does not.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import android.text.TextUtils;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import unnamed.JsonUtils;
import unnamed.StrUtils;

/**
 * 参与者信息
 */
public class UserEntry extends BaseData {
    private int userId;
    private String nickname;
    /**
     * These defaults stay when fromProto finds no value; teamId 0 also means no team in hasTeam().
     */
    private Role role = Role.UNKNOWN;
    private int teamId = 0;
    private String teamName = "";
    private String avatarId = "";
    /**
     * 是否具有摄像头
     */
    private boolean cameraAvailable;

    public UserEntry(int userId, String nickname) {
        this.userId = userId;
        if (StrUtils.isEmpty(nickname)) {
            this.nickname = getDefaultNickname(userId);
        } else {
            this.nickname = nickname;
        }
    }

    public UserEntry(int userId, String nickname, int teamId, String teamName) {
        this.userId = userId;
        // Unlike the two-argument constructor, this keeps a null or empty nickname as it is;
        // toBuilder later sends it as an empty string.
        this.nickname = nickname;
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public static UserEntry fromProto(UserDatasProto.UserEntryProto proto) {
        // Goes through the two-argument constructor, so an empty proto nickname becomes the
        // default nickname for that id.
        UserEntry userEntry = new UserEntry(proto.getUserId(), proto.getNickname());
        if (proto.hasRole()) {
            // An unknown role code maps to Role.UNKNOWN rather than failing.
            userEntry.role = Role.fromInt(proto.getRole());
        }
        if (proto.hasTeamId()) {
            userEntry.teamId = proto.getTeamId();
        }
        if (proto.hasTeamName()) {
            userEntry.teamName = proto.getTeamName();
        }
        if (proto.hasAvatarId()) {
            userEntry.avatarId = proto.getAvatarId();
        }
        if (proto.hasCameraAvailable()) {
            userEntry.cameraAvailable = proto.getCameraAvailable();
        }
        return userEntry;
    }



    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public Role getRole() {
        return role;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public  boolean hasTeam() {
        return teamId != 0;
    }

    private void setRole(Role role) {
        this.role = role;
    }

    private void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    private void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public boolean isCameraAvailable() { return cameraAvailable; }

    /**
     * 默认名字
     */
    public static String getDefaultNickname(int userId) {
        // Keeps the last four digits, zero-padded: id 123456 gives 学生3456 and id 7 gives 学生0007.
        return "学生" + String.format("%04d", userId % 10000);
    }

    public UserDatasProto.UserEntryProto.Builder toBuilder() {
        UserDatasProto.UserEntryProto.Builder builder = UserDatasProto.UserEntryProto.newBuilder();
        builder.setUserId(userId);
        // Null or empty string fields are sent as empty strings, so these builder setters never
        // receive null.
        String s = !TextUtils.isEmpty(nickname) ? nickname : "";
        if (s == null) throw new NullPointerException();
        {
            builder.setNickname(s);
        }
        // The role is sent as its int code, so an UNKNOWN role goes out as 0.
        builder.setRole(role.toInt());
        builder.setTeamId(teamId);
        String tn = !TextUtils.isEmpty(teamName) ? teamName : "";
        if (tn == null) throw new NullPointerException();
        {
            builder.setTeamName(tn);
        }
        String ai = !TextUtils.isEmpty(avatarId) ? avatarId : "";
        if (ai == null) throw new NullPointerException();
        {
            builder.setAvatarId(ai);
        }
        builder.setCameraAvailable(cameraAvailable);
        return builder;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
