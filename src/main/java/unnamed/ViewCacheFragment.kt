/*
 * A progress dialog fragment that the user cannot cancel when it is first shown.
 */
package unnamed

class ViewCacheFragment : ProgressDialogFragment() {

    override fun isInitiallyCancelable(): Boolean {
        return false
    }
}
