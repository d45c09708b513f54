/*
 * Resolves chat nickname and message colors. Each item carries color strings, and the getters
 * parse them. When a string is missing or unparsable, the getters fall back to one of four
 * built-in styles picked by role and a highlight flag. All four built-in styles share the same
 * message color, so only the nickname color differs by role.
 */
package com.vallenix.tutor.live.data.style;

import android.graphics.Color;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.lecture.common.Role;

public class ChatStyleItem extends BaseData {


    /**
     * The highlight flag matters only for STUDENT and UNKNOWN; a null role throws
     * NullPointerException from the switch.
     */
    public static ChatStyleItem getDefChatStyleItem(Role role, boolean highLight) {
        switch (role) {
            case TEACHER:
                return TEACHER_DEFAULT_STYLE;
            case ADMIN:
            case MENTOR:
            case ASSISTANT:
            case LDAP:
                return MENTOR_DEFAULT_STYLE;
            case UNKNOWN:
            case STUDENT:
                if (highLight) {
                    return HIGHLIGHT_DEFAULT_STYLE;
                }
                return DEFAULT_STYLE;
            default:
                return DEFAULT_STYLE;
        }
    }

    private static final ChatStyleItem TEACHER_DEFAULT_STYLE = new ChatStyleItem(0, "0", "#FFF63512",
            "#FF333333");

    private static final ChatStyleItem MENTOR_DEFAULT_STYLE = new ChatStyleItem(0, "0", "#FFFF7400",
            "#FF333333");

    private static final ChatStyleItem HIGHLIGHT_DEFAULT_STYLE = new ChatStyleItem(0, "0", "#FF4A90E2",
            "#FF333333");

    private static final ChatStyleItem DEFAULT_STYLE = new ChatStyleItem(0, "0", "#FF999999",
            "#FF333333");

    private int type;
    private String iconId;
    private String nicknameColor;
    private String messageColor;

    ChatStyleItem(int type, String iconId, String nicknameColor, String messageColor) {
        this.type = type;
        this.iconId = iconId;
        this.nicknameColor = nicknameColor;
        this.messageColor = messageColor;
    }


    public int getType() {
        return type;
    }

    public String getIconId() {
        return iconId;
    }

    public int getNicknameColor(Role role, boolean highLight) {
        // The default is parsed first, on every call, so it serves both the empty case and the
        // parse failure. For example, a highlighted student with nickname "#12" gets "#FF4A90E2".
        int defRes = Color.parseColor(getDefChatStyleItem(role, highLight).nicknameColor);
        if (nicknameColor != null && !nicknameColor.isEmpty()) {
            try {
                return Color.parseColor(nicknameColor);
            } catch (IllegalArgumentException e) {
                return defRes;
            }
        }

        return defRes;
    }

    public int getMessageColor(Role role, boolean highLight) {
        // Uses the same fallback scheme as the nickname; the default here is "#FF333333" for every
        // role.
        int defRes = Color.parseColor(getDefChatStyleItem(role, highLight).messageColor);
        if (messageColor != null && !messageColor.isEmpty()) {
            try {
                return Color.parseColor(messageColor);
            } catch (IllegalArgumentException e) {
                return defRes;
            }
        }
        return defRes;
    }

}
