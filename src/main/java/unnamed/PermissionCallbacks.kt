package unnamed

/**
 * A screen's permission results: the callbacks its code sets, and the results it receives.
 */
interface PermissionCallbacks {
    fun setPermissionGrantedCallback(callback: ((Int, List<String>?) -> Unit)?)

    fun setPermissionDeniedCallback(callback: ((Int, List<String>?) -> Unit)?)

    fun onPermissionsGranted(i: Int, list: MutableList<String>?) {}

    fun onPermissionsDenied(i: Int, list: MutableList<String>?) {}
}
