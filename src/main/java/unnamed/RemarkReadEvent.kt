package unnamed

/** Posted on the EventBus once a remark has been marked read on the server. */
class RemarkReadEvent(val remarkId: Long)
