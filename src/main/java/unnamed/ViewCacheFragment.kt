package unnamed

class ViewCacheFragment : ProgressDialogFragment() {

    override fun isCancelable2(): Boolean {
        return false
    }
}
