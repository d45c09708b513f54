package com.vallenix.tutor.live.module.biz

/**
 * Kind of a biz entry; the value is the first part of its key ("1001-..." is a box).
 */
enum class BizType(val value: Int) {
    UNKNOWN(0),
    APP_BOX(1001),
    SPEAKING_CARD(2001),
    WIDGET(3001)
}
