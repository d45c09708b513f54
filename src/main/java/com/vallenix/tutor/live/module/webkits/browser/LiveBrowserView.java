/*
 * WebView subclass whose only addition is a static routine that prepares any WebView for the web
 * pages. It enables content debugging in debug builds on KitKat and up, sets the user agent from
 * config, fixes the text zoom and turns on JavaScript. It also exposes the supplied bridge to page
 * scripts and allows mixed content in compatibility mode on Lollipop and up.
 */
package com.vallenix.tutor.live.module.webkits.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.webkits.jsinterface.LiveWebViewInterface;

/**
 * 充当WebApp的View容器
 */
public class LiveBrowserView extends WebView {
    /**
     * A null webview returns with nothing changed. setWebContentsDebuggingEnabled is static, so it
     * applies to every WebView in the process, not just this one.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void setUpWebView(WebView webview, LiveWebViewInterface webViewInterface) {
        if (webview == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LiveAndroid.getConfig().isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webview.getSettings();
        LiveAndroid.LiveConfig config = LiveAndroid.getConfig();
        webview.getSettings().getUserAgentString();
        // Replaces the whole user agent string with the config's security key string rather than
        // appending to it.
        webSettings.setUserAgentString(config.getSecurityKey());
        // 固定字体缩放比例，不受系统字体设置影响
        webview.getSettings().setTextZoom(100);
        webview.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge's exposed methods through a global object named "WebView".
        webview.addJavascriptInterface(webViewInterface, "WebView");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 适配HTTPS 地址请求的HTTP 静态资源。（仅允许图片等被动资源，不允许脚本等主动资源）
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }



    public LiveBrowserView(Context context) {
        super(context);
    }

    public LiveBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
