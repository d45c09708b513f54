package unnamed

class NetworkErrorFragment : AlertDialogFragment(), DialogCallbacks {
    /**
     * Each call replaces the previous listener, so only the last one is kept, and null clears it.
     */
    override fun addOnConfirmListener(listener: (() -> Unit)?) {
        this.onRetry = listener
    }

    override fun addOnCancelListener(listener: (() -> Unit)?) {
        this.onClose = listener
    }

    private var onRetry: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    override fun getDescription(): String {
        val arguments = arguments
        // Both arguments are optional, and when they are missing the generic message is used.
        val room = arguments?.getString("name")
        val isPicBook = arguments?.getBoolean("is_picbook") ?: false
        // An empty name falls back to the generic course label, or to nothing for picture books.
        val roomName = when {
            room.isNullOrEmpty() -> when {
                isPicBook -> ""
                else -> "课程"
            }
            else -> room
        }

        return roomName + "数据下载中断，请点击“重试”尝试重新连接"
    }

    override fun onPositiveClick() {
        super.onPositiveClick()
        // Retry runs only after the base click handling has finished.
        this.onRetry?.invoke()
    }

    /**
     * The close action is tied to the cancel broadcast, so it runs for the negative button and for
     * a back press or outside touch alike.
     */
    override fun sendCancelBroadcast() {
        super.sendCancelBroadcast()
        this.onClose?.invoke()
    }

    override fun getPositiveText(): String {
        return "重试"
    }

    override fun getTitle(): String {
        return "温馨提示"
    }

    companion object {

    }
}
