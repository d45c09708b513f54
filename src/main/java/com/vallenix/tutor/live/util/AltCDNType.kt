/*
 * Three CDN choices, each mapped to an integer value from 0 to 2.
 */
package com.vallenix.tutor.live.util

enum class AltCDNType(val value: Int) {
    MAIN_CDN(0),
    BACKUP_1(1),
    BACKUP_2(2);

    companion object
}
