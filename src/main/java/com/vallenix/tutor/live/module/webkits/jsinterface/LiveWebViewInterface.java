/*
 * Bridges a WebView page and native code. The page calls the @JavascriptInterface methods with a
 * Base64 JSON string, and parseBean decodes it into a BaseJsBean: the first "arguments" element
 * fills the bean's fields, and "callback" names a function on the page. Native work is posted to
 * the main looper through run. Replies go back through evalJs, which loads a javascript: URL that
 * calls the named window function with a Base64 payload.
 */
package com.vallenix.tutor.live.module.webkits.jsinterface;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.util.Base64;

import unnamed.BasicJsCallback;
import unnamed.JsonUtils;

/**
 * js 接口, ui线程初始化
 */
public class LiveWebViewInterface implements UnProguard{
    /**
     * Main-looper handler behind run; WebView calls interface methods off the UI thread, so
     * callbacks and loadUrl are posted here instead.
     */
    @SuppressWarnings("FieldCanBeLocal")
    protected Handler uiThreadHandler;
    /**
     * Receives every reply; null when the no-arg constructor is used.
     */
    protected   WebView     webView;
    private  BasicJsCallback basicCallback;

    public void setBasicJsCallback(BasicJsCallback basicCallback) {
        this.basicCallback = basicCallback;
    }

    @UiThread
    public LiveWebViewInterface() {
        uiThreadHandler = new Handler(Looper.getMainLooper());
    }

    @UiThread
    public LiveWebViewInterface(@NonNull WebView webView) {
        this();
        this.webView = webView;
    }

    @JavascriptInterface
    public void closeWebView(String args) {
        parseBean(args, LiveBaseBean.class);
        run(new Runnable() {
            @Override
            public void run() {
                // basicCallback is read when the runnable runs, so a callback set after the post
                // still gets onClose.
                if(basicCallback!=null){
                    basicCallback.onClose();
                }
            }
        });
    }
    @JavascriptInterface
    public void showLoadingErrorDialog(String args) {
        final LiveBaseBean liveBaseBean = parseBean(args, LiveBaseBean.class);
        run(new Runnable() {
            @Override
            public void run() {
                if(basicCallback!=null){
                    basicCallback.onLoadFailed();
                }
            }
        });
        // Posted after the onLoadFailed runnable on the same handler, so the page's callback fires
        // after it; unparsable input yields a null bean and no reply.
        end(liveBaseBean);
    }

    private void end(BaseJsBean bean){
        if(bean!=null){
            evalJs(bean.callback, null, "{}");
        }
    }

    /**
     * A null ret puts 0 first, otherwise ret goes in as a quoted string; val is inserted raw, so
     * it must already be JSON. For example, callback "cb", ret null and val "{}" give [0,{}],
     * which is Base64-encoded and loaded as javascript:if(window.cb){window.cb("...")}, doing
     * nothing if the page has no window.cb.
     */
    public void evalJs(final String callback, final String ret, final String val) {
        run(new Runnable() {
            @Override
            public void run() {
                String param;
                if (ret == null) {
                    param = "[0," + val + "]";
                } else {
                    param = "[\"" + ret + "\"," + val + "]";
                }
                byte[] bytes = param.getBytes();
                String base64 = Base64.encodeBytes(bytes);
                // Line breaks the encoder may add are removed so the payload stays one JavaScript
                // string literal.
                if (base64.contains("\n")) {
                    base64 = base64.replaceAll("\n", "");
                }
                String url = String.format("javascript:if(window.%s){window.%s(\"%s\")}", callback, callback, base64);
                invokeWebviewLoadUrl(url);
            }
        });
    }

    /**
     * Exceptions from loadUrl, including one from a null webView, are swallowed, so a failed reply
     * is silent.
     */
    protected void invokeWebviewLoadUrl(String url) {
        try {
            webView.loadUrl(url);
        } catch (Exception e){
            //ignore
        }
    }

    protected void run(Runnable runnable) {
        uiThreadHandler.post(runnable);
    }

    private static <T extends BaseJsBean> T parseBean(String issue, Class<T> clazz) {
    	return parseBean(issue, clazz, true);
    }
    
    /**
     * Any failure, such as bad Base64 or bad JSON, returns null through the empty catch; deCode
     * false uses the string as JSON directly. For {"arguments":[{...}],"callback":"cb1"} the bean
     * is built from the first argument and then gets callback "cb1" from the top level.
     */
    protected static <T extends BaseJsBean> T parseBean(String issue, Class<T> clazz, boolean deCode) {
        try {
            String json;
            if (deCode) {
                json = new String(Base64.decode(issue));
            } else {
                json = issue;
            }

            JsonObject object = JsonUtils.fromJson(json, JsonObject.class);
            T bean = parseBean(object, clazz);
            if (object.has("callback")) {
                bean.callback = object.get("callback").getAsString();
            }
            return bean;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 1：如果接口不返回数据，不能简单使用 new Bean
     * 2：使用统一方式生成一个数据对象： method(data}, 其中data:{}
     * @return never null
     */
    @SuppressWarnings("ConstantConditions")
    @NonNull
    protected static <T extends BaseJsBean> T parseBean(JsonObject object, Class<T> clazz){
        // A missing, non-array or empty "arguments" gives an empty bean; only element 0 is read,
        // and later elements are ignored.
        if (object == null) return createEmptyBean(clazz);
        JsonElement arguments = object.get("arguments");
        if (arguments != null && arguments.isJsonArray()) {
            if (arguments.getAsJsonArray().size() <= 0) {
                return createEmptyBean(clazz);
            }
            T bean = JsonUtils.fromJson(arguments.getAsJsonArray().get(0), clazz);
            return bean != null?bean:createEmptyBean(clazz);
        }else {
            return createEmptyBean(clazz);
        }
    }

    /**
     * 1：如果接口不返回数据，不能简单使用 new Bean
     * 2：使用统一方式生成一个数据对象： method(data}, 其中data:{}
     *
     * @return never null
     */
    @NonNull
    @SuppressWarnings("ConstantConditions")
    protected static <T extends BaseJsBean> T createEmptyBean(Class<T> clazz) {
        return JsonUtils.fromJson("{}", clazz);
    }

    public static class BaseJsBean {
        /**
         * Name of the window function that end and evalJs call back on the page.
         */
        public String callback;

    }
}
