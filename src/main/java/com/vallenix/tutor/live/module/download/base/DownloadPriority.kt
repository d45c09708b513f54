package com.vallenix.tutor.live.module.download.base

/**
 * Three download priority levels, declared LOW, NORMAL, HIGH, so ordinals rise with priority.
 */
enum class DownloadPriority {
    LOW,
    NORMAL,
    HIGH
}
