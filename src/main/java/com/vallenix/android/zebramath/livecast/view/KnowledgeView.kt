/*
 * Row that inflates its own layout when constructed and shows one text in contentTv, using an
 * empty string for null.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.R
import unnamed.ViewInflater

class KnowledgeView(context: Context?) : LinearLayout(context) {
    init {
        ViewInflater.inflate(this, R.layout.math_live_report_knowledge_view)
    }

    fun setContent(content: String?) {
        findViewById<TextView>(R.id.contentTv).text = content ?: ""
    }
}
