/*
 * Exposes methods that page script calls with a JSON string. Each one decodes the string, packs
 * the values into a Message whose what code names the action, and dispatches it under the
 * common_web name. The codes are 1 set title, 2 copy to clipboard, 3 open the WX app and 4 open a
 * new web view. The url entry holds script from buildCallbackJs, which the receiving fragment
 * loads to answer the page.
 */
package unnamed

import android.os.Bundle
import android.os.Message
import android.webkit.JavascriptInterface

class WebJsApi : JsBridge() {

    @JavascriptInterface
    fun setTitle(arg: String) {
        val jsonObject = JsBridge.decodeArgs(arg)
        val message = Message()
        message.what = 1
        message.data = BundleHelper.fromPairs(
                "title" to jsonObject.getArgument<String>("title"),
                "url" to jsonObject.buildCallbackJs(null, "设置成功")
        )
        dispatchMessage("common_web", message)
    }

    @JavascriptInterface
    fun setClipboardData(args: String) {
        val jsonObject = JsBridge.decodeArgs(args)
        val message = Message()
        message.what = 2
        message.data = BundleHelper.fromPairs(
                "type" to jsonObject.getArgument<String>("type"),
                "content" to jsonObject.getArgument<String>("content"),
                "url" to jsonObject.buildCallbackJs(null, "成功")
        )
        dispatchMessage("common_web", message)
    }

    @JavascriptInterface
    fun openWechat(args: String) {
        // The argument is not read, so no trigger is sent.
        launchWechat(args, false)
    }

    @JavascriptInterface
    fun openWechatWithTrigger(args: String) {
        // 只是为了传 trigger
        launchWechat(args, true)
    }

    /**
     * 请求 open 新的页面
     */
    @JavascriptInterface
    fun openWebView(args: String) {
        val jsonObj = JsBridge.decodeArgs(args)
        val message = Message.obtain()
        message.what = 4
        val bundle = Bundle()
        // url and title must be present as strings; otherwise the cast throws before anything is
        // dispatched.
        bundle.putString("webUrl", jsonObj.getArgument<Any>("url") as String)
        bundle.putString("title", jsonObj.getArgument<Any>("title") as String)
        val hide = jsonObj.getArgument<Any>("hideNavigation")
        // Only a real boolean true hides navigation. A string "true", a missing key or any other
        // value gives false.
        bundle.putBoolean("hideNavigation", hide as? Boolean == true)
        bundle.putString("url", jsonObj.buildCallbackJs(null, "成功"))
        message.data = bundle
        dispatchMessage("common_web", message)
    }

    private fun launchWechat(s: String, needTrigger: Boolean) {
        val message = Message()
        message.what = 3
        val bundle = Bundle()
        // Arguments are decoded only for the trigger variant. A blank or missing trigger leaves
        // the bundle empty, so the fragment runs no script afterwards.
        if (needTrigger) {
            val jsonObject = JsBridge.decodeArgs(s)
            val trigger: String? = jsonObject.getArgument("trigger")
            if (!trigger.isNullOrBlank()) {
                bundle.putString("trigger", trigger.buildJsCallback(null, "成功"))
            }
        }
        message.data = bundle
        dispatchMessage("common_web", message)
    }


}
