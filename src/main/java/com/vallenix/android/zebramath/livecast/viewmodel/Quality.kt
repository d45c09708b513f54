/*
 * Two stream quality levels whose toString returns a Chinese label instead of the constant name.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

enum class Quality {
    HD {
        override fun toString(): String {
            return "高清"
        }
    },

    LD {
        override fun toString(): String {
            return "标清"
        }
    }
}
