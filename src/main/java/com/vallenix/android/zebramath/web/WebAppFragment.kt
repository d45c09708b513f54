package com.vallenix.android.zebramath.web

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zensazo.android.common.navibar.BackBar
import com.zensazo.android.common.progress.YtkProgressDialog
import unnamed.DelayedTasks
import unnamed.DialogDismisser
import unnamed.FragmentArgs
import unnamed.H5Navigator
import unnamed.ToastUtils
import unnamed.UrlUtils
import unnamed.ViewIds

open class WebAppFragment : BaseWebAppFragment() {

    private val args: WebArgs by FragmentArgs.delegate()

    /**
     * The base class loads this URL after activity creation.
     */
    override fun startUrl(): String? = args.url

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // title
        if (!args.title.isNullOrEmpty()) {
            requireView().findViewById<BackBar>(ViewIds.titleBar).setTitle(args.title)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            1 -> {
                val title = msg.data.getString("title")
                requireView().findViewById<BackBar>(ViewIds.titleBar).setTitle(title)
            }
            2 -> {
                val clipboard: ClipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val type = msg.data.getString("type")
                // Only the "text" type copies anything, and the message's follow-up url is loaded
                // only in that branch, after the copy.
                if (type == "text") {
                    val content = msg.data.getString("content")
                    val clip = ClipData.newPlainText(resources.getString(com.vallenix.engine.sdk.R.string.app_name), content)
                    clipboard.primaryClip = clip
                    requireView().findViewById<X5WebView>(ViewIds.webView).loadUrl(msg.data.getString("url"))
                }
            }
            3 -> {
                context?.let {
                    val api = WXAPIFactory.createWXAPI(it, "")
                    // Proceeds only when the app is installed and reports a support level at least
                    // the given value; otherwise it shows a toast, with no dialog and no trigger
                    // load.
                    if (api.isWXAppInstalled && api.wxAppSupportAPI >= 0x22000001) {
                        val progressDialog: OpenWechatProgressDialog? = DialogDismisser.show(
                            this,
                            OpenWechatProgressDialog::class.java
                        )
                        val trigger = msg.data.getString("trigger")
                        requireView().findViewById<X5WebView>(ViewIds.webView).run {
                            // After 1000 ms on the web view, the dialog is dismissed, the app
                            // opened, and a non-blank trigger URL loaded into the page.
                            DelayedTasks.postDelayed(this, 1000L) {
                                progressDialog?.dismissAllowingStateLoss()
                                api.openWXApp()

                                trigger?.let {
                                    if (it.isNotBlank()) {
                                        requireView().findViewById<X5WebView>(ViewIds.webView).loadUrl(it)
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.show("请先安装微信客户端")
                    }
                }
            }
            4 -> {
                val webUrl = msg.data.getString("webUrl")
                val webTitle = msg.data.getString("title")
                val hideNavigation = msg.data.getBoolean("hideNavigation")
                val nativeUrl = String.format(
                    "native://openWebView?url=%s&title=%s&hideNavigation=%b",
                    UrlUtils.encode(webUrl),
                    UrlUtils.encode(webTitle),
                    hideNavigation
                )
                H5Navigator.openUrl(nativeUrl)

                requireView().findViewById<X5WebView>(ViewIds.webView)
                    .loadUrl(msg.data.getString("url"))
            }
        }
        // True even for message codes not listed above.
        return true
    }

    /**
     * Shown by case 3 during the one-second wait, with a fixed message.
     */
    class OpenWechatProgressDialog : YtkProgressDialog() {
        override fun getMessage(): String {
            return "微信号已复制\n正在跳转到微信"
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
