package unnamed

/** A teacher's reward (type 0 coins, 1 likes) waiting for its animation on the remark video. */
data class RemarkActionItem(val remarkId: Int, val id: Int, val type: Int, val count: Int)
