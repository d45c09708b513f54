/*
 * Keeps chat styles in a private SharedPreferences file, one JSON string per style keyed by the
 * style's version number as text, behind a lazily created single instance.
 */
package com.vallenix.tutor.live.module.large.chat.style;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.style.ChatStyle;
import com.vallenix.tutor.live.data.style.ChatStyleItem;

import java.util.List;

import unnamed.JsonUtils;

/**
 * 本地用户聊天气泡
 */
public class ChatStyleTable {

    /**
     * Package-visible so that SaveChatStyleCallback can write entries directly, using the same key
     * and JSON format.
     */
    SharedPreferences preferences;
    private static volatile ChatStyleTable instance;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call at the same time.
     */
    public static ChatStyleTable getInstance() {
        if (null == instance) {
            synchronized (ChatStyleTable.class) {
                if (null == instance) {
                    instance = new ChatStyleTable();
                }
            }
        }
        return instance;
    }

    private ChatStyleTable() {
        this.preferences = LiveAndroid.getApplication().getSharedPreferences("com.vallenix.tutor.live.module.large.chat.CHAT_STYLE", Context.MODE_PRIVATE);
    }

    /** Stores the style's JSON under its version. */
    public void setChatStyle(ChatStyle chatStyle) {
        // A null style is ignored; a style whose version already exists replaces the earlier JSON,
        // and apply() writes to disk asynchronously.
        if (chatStyle != null) {
            preferences.edit().putString(String.valueOf(chatStyle.getVersion()), JsonUtils.toJson(chatStyle)).apply();
        }
    }

    /**
     * Forwards the version, the items and the per-type lookup to the wrapped style, which
     * setDelegate can swap later.
     */
    static class ChatStyleWrapper extends ChatStyle {

        private ChatStyle delegate;

        ChatStyleWrapper(ChatStyle delegate) {
            setDelegate(delegate);
        }

        void setDelegate(ChatStyle delegate) {
            this.delegate = delegate;
        }

        @Override
        public long getVersion() {
            return this.delegate.getVersion();
        }

        @Override
        public List<ChatStyleItem> getStyleItems() {
            return this.delegate.getStyleItems();
        }

        @Override
        public ChatStyleItem getStyle(int itemType, ChatStyleItem defaultValue) {
            return this.delegate.getStyle(itemType, defaultValue);
        }
    }
}
