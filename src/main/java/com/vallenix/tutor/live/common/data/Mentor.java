/*
 * Holds a mentor's name, avatar id, school, weixin account and mentor type in private fields that
 * have getters only; nothing in the class assigns them.
 */
package com.vallenix.tutor.live.common.data;

public class Mentor extends BaseData {
    private String name;
    private String avatarId;
    private String school;
    private String weixinAccount;
    private String mentorType;

    public String getName() {
        return name;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getSchool() {
        return school;
    }

    public String getWeixinAccount() {
        return weixinAccount;
    }


    public String getMentorType() {
        return mentorType;
    }
}
