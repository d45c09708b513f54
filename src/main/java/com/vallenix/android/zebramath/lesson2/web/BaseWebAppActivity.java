package com.vallenix.android.zebramath.lesson2.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.vallenix.android.zebramath.base.BaseActivity;
import com.zensazo.android.common.progress.ui.ProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import unnamed.Callbacks;
import unnamed.CrashReporter;
import unnamed.AppHelper;
import unnamed.DeviceUtils;
import unnamed.SdkVersionUtils;
import unnamed.InjectView;
import unnamed.StringUtils;
import unnamed.ResourceIds3;
import unnamed.LessonIntents;

/**
 * A base Webview container for embed web pages.
 */
public abstract class BaseWebAppActivity extends BaseActivity {

    /**
     * Public and injected from the layout; onDestroy sets it to null, so nothing may use it after
     * the activity is destroyed.
     */
    @InjectView(resName = "web_view")
    public WebView webView;
    @InjectView(resName = "web_view_container")
    private RelativeLayout webViewContainer;
    @InjectView(resName = "progressView")
    private ProgressView progressView;

    @Override
    public int getLayoutResId() {
        return ResourceIds3.layout.lesson_activity_web_app;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // The WebView API requires this call before any WebView is created, so it must stay ahead
        // of super.onCreate; webView is already used on the lines right after it.
        if (!SdkVersionUtils.isBelowLollipop()) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);

        // Both clients are inner classes, so they reach the container, the progress view and the
        // activity's orientation and URL directly.
        webView.setWebChromeClient(new CustomViewChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        // Downloads never happen inside the WebView; the URL is handed to LessonIntents.openUrl.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // handle download
                LessonIntents.openUrl(getActivity(), url);
            }
        });
        // init settings
        WebView localWebView = webView;
        WebSettings webSettings = localWebView.getSettings();
        // js enabling etc.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        // enable database
        webSettings.setDatabaseEnabled(true);
        // A database path is set only below KitKat, where it goes to the app's store directory;
        // newer versions keep the WebView's own location.
        if (SdkVersionUtils.isBelowKitKat()) {
            final String databasePath = DeviceUtils.getStoreDir().getAbsolutePath();
            webSettings.setDatabasePath(databasePath);
        }
        // enable app cache
        webSettings.setAppCacheEnabled(true);

        // The app cache lives in the application's cache directory.
        final File file = AppHelper.getAppContext().getCacheDir();
        final String appCache = file.getAbsolutePath();
        webSettings.setAppCachePath(appCache);

        // enable other webview stuff like localStorage
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        // From Lollipop on, mixed content and third-party cookies are off by default, so both are
        // opened up here for pages that rely on them.
        if (!SdkVersionUtils.isBelowLollipop()) {
            // allow passive http content (e.g. images) for 5.0
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // enable third-party cookie for 5.0
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(localWebView, true);
        }

        // Appends a space, the crash reporter's version, a slash and the app version name to the
        // default agent, so the page can tell it runs inside this app.
        webSettings.setUserAgentString(String.format("%s %s/%s", webSettings.getUserAgentString(), CrashReporter.getInstance().getVersion(),
                DeviceUtils.getVersionName()));
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The view stays invisible until onPageFinished makes it visible, so a half-drawn page is
        // never shown.
        hideWebView();
        webView.loadUrl(getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the WebView's own pause and resume in step with the activity's lifecycle.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before destroy() so the layout no longer holds
            // a destroyed WebView.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * Used for the first load and again in onReceivedError, which treats only a failure of this
     * exact URL as a load failure.
     */
    protected abstract String getUrl();

    protected void hideWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * No-op hook that subclasses can override; it runs only when the main URL fails, not when a
     * subresource fails.
     */
    protected void onLoadFailed() {

    }

    final class CustomViewChromeClient extends WebChromeClient {

        /**
         * Non-null while a fullscreen custom view is attached to the container; a second one is
         * refused while it is set.
         */
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view at a time: a second request is dismissed at once through its
            // own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                customView = view;
                customViewCallback = callback;
                webViewContainer.addView(customView);
                // Showing a custom view forces landscape, and hiding it forces portrait, whatever
                // the orientation was before.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // The guard makes a hide without a matching show do nothing.
            if (customView != null) {
                webViewContainer.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    final class PageWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only URLs with this scheme and a .jpg, .jpeg or .png ending, compared in lower case
            // so .PNG also matches, are served locally. All other requests go to the default
            // handling.
            if (url != null && url.startsWith("ytklocalimage://") && (url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".png"))) {
                String filename = url.substring("ytklocalimage://".length());
                try {
                    String decodedFilename = URLDecoder.decode(filename, "UTF-8");
                    // The path after the scheme is URL-decoded and then made canonical, so
                    // segments like .. are resolved before the prefix check. Appending the
                    // separator means a sibling folder whose name starts with the store
                    // directory's name does not pass.
                    File file = new File(decodedFilename).getCanonicalFile();
                    // Only the store dir is served: the captures the app hands to its pages are written there.
                    if (!file.getPath().startsWith(DeviceUtils.getStoreDir().getCanonicalPath() + File.separator)) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    InputStream is = new FileInputStream(file);
                    // The WebView reads the open stream as the response body; any exception falls
                    // through to default handling.
                    return new WebResourceResponse("image/*", "base64", is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (StringUtils.isNotBlank(url) && url.startsWith("native://")) {
                if (Callbacks.instance.matchesString(url)) {
                    return true;
                }
            } else if (StringUtils.isNotBlank(url) && url.startsWith("tel:")) {
                // 处理tel协议跳转拨号界面
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reveals the WebView that onCreate hid; this runs for every finished page, not only
            // the first.
            view.setVisibility(View.VISIBLE);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Subresource errors are ignored; only a failure of the page from getUrl() reaches
            // onLoadFailed.
            if (failingUrl.equals(getUrl())) {
                onLoadFailed();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; no certificate error is ever allowed to continue.
            handler.cancel();
        }
    }

}
