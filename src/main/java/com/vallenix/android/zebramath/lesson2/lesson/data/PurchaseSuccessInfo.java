/*
 * Holds the fields read from the success-info response for a lesson: whether a popup is needed,
 * whether a level must be chosen, the teacher's id and page URL, a QR code image URL and a
 * purchased-page URL.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

public class PurchaseSuccessInfo extends BaseData {
    boolean popupNeeded; // 是否需要弹窗
    int teacherId; // 老师ID
    boolean levelChosenNeeded; // 是否需要选择等级

    String twoDimentionCodeUrl; // 二维码地址
    String teacherUrl;
    String purchasedUrl;

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public String getTwoDimentionCodeUrl() {
        return twoDimentionCodeUrl;
    }

    public boolean isPopupNeeded() {
        return popupNeeded;
    }

    public String getPurchasedUrl() {
        return purchasedUrl;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public boolean isLevelChosenNeeded() {
        return levelChosenNeeded;
    }
}
