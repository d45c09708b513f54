/*
 * Writes a style's JSON into the table's preferences under its version when onComplete runs,
 * matching setChatStyle; if it is passed as the callback to preloadIcons, the style is stored only
 * after every icon is cached.
 */
package com.vallenix.tutor.live.module.large.chat.style;

import com.vallenix.tutor.live.data.style.ChatStyle;

import unnamed.ActionCallback;
import unnamed.JsonUtils;

public final class SaveChatStyleCallback implements ActionCallback { final ChatStyleTable table;
    final ChatStyle style;


    public SaveChatStyleCallback(ChatStyleTable table, ChatStyle style) {
        this.table = table;
        this.style = style;
    }

    @Override
    public final void onComplete() {
        this.table.preferences.edit().putString(String.valueOf(this.style.getVersion()), JsonUtils.toJson(this.style)).apply();
    }
}
