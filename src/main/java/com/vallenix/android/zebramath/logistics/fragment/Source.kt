/*
 * Enum with three constants, MANAGE, LESSON and MALL, carrying no fields or behavior.
 */
package com.vallenix.android.zebramath.logistics.fragment

enum class Source {
    MANAGE,
    LESSON,
    MALL,
}
