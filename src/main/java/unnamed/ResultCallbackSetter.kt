package unnamed

/**
 * 权限回调集合
 */
interface ResultCallbackSetter {
    /**
     * Set a global on success result callback
     */
    fun setSuccessCallback(callback: ((requestCode: Int, perms: MutableList<String>?) -> Unit)?)

    /**
     * Set a global on failure result callback
     */
    fun setFailureCallback(callback: ((requestCode: Int, perms: MutableList<String>?) -> Unit)?)
}
