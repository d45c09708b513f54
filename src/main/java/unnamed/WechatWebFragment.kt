/*
 * Acts on the bridge messages that WebJsApi sends, taking its page URL and title from WebArgs.
 * handleMessage switches on the what code to retitle the bar, copy text, open the WX app or route
 * to a new web view. Cases 2, 3 and 4 can end by loading callback script into webView so the page
 * learns the result.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import com.vallenix.android.zebramath.web.WebArgs
import com.tencent.mm.sdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.common_web_fragment.*

open class WechatWebFragment : BaseWebFragment() {

    private val args: WebArgs by argsDelegate()

    override fun getPageUrl(): String? {
        return args.url
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!args.title.isNullOrEmpty()) {
            titleBar.setTitle(args.title)
        }
    }

    // Returns true for every message, whether or not its code is known.
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            1 -> {
                titleBar.setTitle(msg.data.getString("title"))
            }
            2 -> {
                val clipBoard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                msg.data
                // Only the text type is copied and answered; any other type does nothing, so the
                // page gets no callback.
                if (msg.data.getString("type") == "text") {
                    val content = msg.data.getString("content")
                    val label = resources.getString(com.netease.ldnetdiagnoservice_android.R.string.app_name)
                    val clipData = ClipData.newPlainText(label, content)
                    clipBoard.setPrimaryClip(clipData)
                    webView.loadUrl(msg.data.getString("url"))
                }
            }
            3 -> {
                context?.let { context ->
                    val iwxapi = WXAPIFactory.createWXAPI(context, "");
                    // If the app is missing or its API is unsupported, only a toast is shown and
                    // the trigger script never runs.
                    if (!iwxapi.isWXAppInstalled || !iwxapi.isWXAppSupportAPI) {
                        ToastUtils.showBottomToast("请先安装微信客户端")
                    } else {
                        val fragment = FragmentHelper.showFragmentDialog(this@WechatWebFragment, WechatJumpDialog::class.java)
                        // 延迟 1 秒后关闭对话框并打开微信
                        val trigger = msg.data.getString("trigger")
                        // The dialog stays up for 1000 ms. It is then dismissed even after state
                        // was saved, the app is opened, and the trigger script is loaded into the
                        // page.
                        webView.postViewDelayed(1000L) {
                            fragment?.dismissAllowingStateLoss()
                            iwxapi.openWXApp()
                            trigger?.run {
                                if (!this.isNullOrBlank()) {
                                    webView.loadUrl(this)
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val url = msg.data.getString("webUrl")
                val title = msg.data.getString("title")
                val hideNav = msg.data.getBoolean("hideNavigation")
                // url and title are encoded so their own & or = cannot split the query. %b writes
                // true or false, for example hideNavigation=false.
                ActivityRouter.routeNative(
                        String.format(
                                "native://openWebView?url=%s&title=%s&hideNavigation=%b",
                                UrlUtils.encode(url),
                                UrlUtils.encode(title),
                                hideNav
                        )
                )
                // The page is answered right after the route is requested.
                webView.loadUrl(msg.data.getString("url"))
            }
        }
        return true
    }

    class WechatJumpDialog : ProgressDialogFragment() {

        /**
         * Shown during the 1000 ms delay before the app opens.
         */
        override fun getLoadingMessage(): String {
            return "微信号已复制" + "\n" + "正在跳转到微信"
        }

    }

}
