/*
 * Carries the data for sharing a lesson: a title, a description, a link and an image. A second
 * group of fields describes an invitation option, with an icon, a jump URL, a code URL and an
 * image URL, next to a supportInvitation flag.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

public class ShareInfo extends BaseData {
    private String title;
    private String desc;
    private String shareUrl;
    private String shareImageUrl;

    /**
     * This flag and the invitation fields below are independent values; nothing here clears those
     * fields when the flag is false.
     */
    private boolean supportInvitation;
    private String invitationIcon;
    private String invitationJumpUrl;
    private String invitationCodeUrl;
    private String invitationImageUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public boolean isSupportInvitation() {
        return supportInvitation;
    }

    public String getInvitationIcon() {
        return invitationIcon;
    }

    public String getInvitationJumpUrl() {
        return invitationJumpUrl;
    }

    public String getInvitationCodeUrl() {
        return invitationCodeUrl;
    }

    public String getInvitationImageUrl() {
        return invitationImageUrl;
    }
}
