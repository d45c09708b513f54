/*
 * Holds the referrer data for an enrollment: an avatar id, a nickname and an invitation string,
 * each read through a getter.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

public class ReferralInfo extends BaseData {
    String avatarId;
    String nickName;
    String invitation;

    public String getAvatarId() {
        return avatarId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getInvitation() {
        return invitation;
    }
}
