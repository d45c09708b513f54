/*
 * Shows a bottom toast for network failures: with no connection a message is always shown, and for
 * other errors only when isQuiet is false.
 */
package unnamed

object NetworkErrorToast {

    fun showDefaultNetworkError() {
        showNetworkError(false)
    }

    fun showNetworkError(isQuiet: Boolean) {
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.showBottomToastRes(R.string.ytknetwork_error_no_network)
        } else if (!isQuiet) {
            ToastUtils.showBottomToast("网络异常，请稍后重试")
        }
    }

}
