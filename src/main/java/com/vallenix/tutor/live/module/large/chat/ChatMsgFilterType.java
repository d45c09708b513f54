/*
 * Classifies chat user data by type code for the two filter modes: DEFAULT accepts the five chat
 * types listed below, and FOR_ME accepts the same types but narrows some of them to the current
 * user.
 */
package com.vallenix.tutor.live.module.large.chat;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.Ban;
import com.vallenix.tutor.live.engine.conan.SendMessage;
import com.vallenix.tutor.live.engine.conan.Unban;
import com.vallenix.tutor.live.engine.lecture.common.Role;

public enum ChatMsgFilterType {
    DEFAULT,
    FOR_ME;

    /**
     * Any type value other than the two constants returns false; in both modes, codes outside 142,
     * 10000, 50001, 50003 and 50007 are rejected.
     */
    public static boolean checkMsgFilterType(@NonNull IUserData msg, @NonNull ChatMsgFilterType type) {
        switch (type) {
            case DEFAULT:
                return checkIsDefaultChatMsg(msg);
            case FOR_ME:
                return checkIsFroMeChatMsg(msg);
            default:
                return false;
        }
    }

    private static boolean checkIsDefaultChatMsg(IUserData msg) {
        switch (msg.getType()) {
            case 142:
            case 10000:
            case 50001:
            case 50003:
            case 50007:
                return true;
        }
        return false;
    }

    /**
     * Type 142 passes only when isMessageForMe holds, and 50001 and 50003 pass only when the
     * target entry exists and its user id matches the configured platform id, so a ban aimed at
     * another user is filtered out.
     */
    private static boolean checkIsFroMeChatMsg(IUserData msg) {
        switch (msg.getType()) {
            case 142: {
                return isMessageForMe((SendMessage) msg);
            }
            case 10000: {
                return true;
            }
            case 50001:
                return ((Ban) msg).targetUserEntry != null && isMyself(((Ban) msg).targetUserEntry.userId);
            case 50003:
                return ((Unban) msg).targetUserEntry != null && isMyself(((Unban) msg).targetUserEntry.userId);
            case 50007:
                return true;
            default:
                return false;
        }
    }

    public static boolean isMessageForMe(SendMessage message) {
        // True for user id -5, for the own platform id, or for any non-null role other than
        // STUDENT and UNKNOWN; for example, a message from another user whose role is STUDENT
        // gives false.
        return isWelcomeMessage(message) || isMyself(message.getUserId()) || isManagerRole(message.getSendRole());
    }

    public static boolean isWelcomeMessage(SendMessage message) {
        return message.getUserId() == -5;
    }

    /**
     * Compares with the platform id from the config, not with the logged-in User object.
     */
    public static boolean isMyself(int userId) {
        return userId == LiveAndroid.getConfig().getPlatformId();
    }

    public static boolean isManagerRole(Role role) {
        return role != null
                && role != Role.STUDENT
                && role != Role.UNKNOWN;
    }
}
