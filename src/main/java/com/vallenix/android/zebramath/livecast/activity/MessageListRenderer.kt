/*
 * Rebuilds the message list's Epoxy models from message strings, one LiveMessageModel per entry.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.airbnb.epoxy.EpoxyRecyclerView
import unnamed.LiveMessageModel
import unnamed.LiveMessageModelBuilder
import unnamed.R

internal class MessageListRenderer(private val activity: LivePlayerActivity) : (List<String>) -> Unit{
    override fun invoke(messages: List<String>) {
        val messageRecyclerView = activity.findViewById<EpoxyRecyclerView>(R.id.messageRecyclerView)
        // Each call replaces the whole model set; an empty list leaves no rows.
        messageRecyclerView.buildModelsWith { controller ->
            messages.forEachIndexed { index, message ->
                val model = LiveMessageModel()
                val builder: LiveMessageModelBuilder = model
                // The list position is the id, so Epoxy matches rows by position, not by message
                // text.
                builder.id(index)
                builder.message(message)
                model.addTo(controller)
            }
        }
    }
}
