/*
 * One log record wrapping a header; timestamp defaults to construction time and id to zero.
 */
package com.bramenia.android.common.log.model

data class LogItem(
    val header: CommonLogHeader,
    val url: String,
    val networkStatus: Int,
    val extras: Map<String, String>,
    val category: String,
    val priority: CommonLogPriority,
    val timestamp: Long = System.currentTimeMillis(),
    val id: Long = 0
)
