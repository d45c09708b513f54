package com.vallenix.android.zebramath.exhibit.data

/**
 * 点评类型：ShowRemark.type 的取值。
 */
enum class ShowRemarkType(val type: Int) {
    AUDIO(1),
    STICKER(2),
    SPELLING_VIDEO(3),
    HYBRID_VIDEO(4),
    CUSTOM_VIDEO(5);

    companion object {
        /** The type of [type], or null when the server sends one this app does not know. */
        @JvmStatic
        fun of(type: Int): ShowRemarkType? = values().firstOrNull { it.type == type }
    }
}
