// Plain stand-in for the Sobot customer-service SDK, which can't be had here: it keeps the settings and the
// user it is given and opens no chat.
package com.sobot.chat;

import android.content.Context;

public final class SobotApi {
    private static String appKey;
    private static String partnerId;
    private static String nickname;
    private static int themeColor;
    private static int chatsStarted;

    private SobotApi() {}

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
        SobotApi.appKey = appKey;
        SobotApi.partnerId = partnerId;
    }

    public static void setUser(String partnerId, String nickname) {
        SobotApi.partnerId = partnerId;
        SobotApi.nickname = nickname;
    }

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static void startSobotChat(Context context) {
        chatsStarted++;
    }

    /** No chat is ever opened here, so no message is unread. */
    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }
}
