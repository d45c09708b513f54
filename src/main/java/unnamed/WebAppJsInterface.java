/*
 * Connects JavaScript in a WebView to the hosting activity. Pages call the @JavascriptInterface
 * methods, mostly with Base64-encoded JSON shaped like {"arguments":[{...}],"callback":"name"}.
 * Most methods turn that payload into an android.os.Message with an integer what code and a
 * Bundle, then sendToReceivers passes it to every WebHandler registered in messageReceivers under
 * "GeneralShareWebApp", "WordGame" or "MultiGame". Replies are built as "javascript:" URLs by
 * buildCallbackUrl or buildJsUrl and carried in the Bundle under "url" or "trigger";
 * invokeCallback instead loads its URL into the WebView itself. The bean-based methods near the
 * end parse the payload with parseBean and hand it to the public callback fields on a posted task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vallenix.android.zebramath.lesson2.web.BaseWebAppActivity;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.BaseBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CameraBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CaptureBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.ChooseImageBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.PreviewImageBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.UploadImageBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Web app javascript interface.
 */
@SuppressWarnings("unused")
public final class WebAppJsInterface {

    /**
     * Used for canGoBack, for the delayed task in openWechatApp and for loading script URLs in
     * invokeCallback.
     */
    private WebView webView;
    private BaseWebAppActivity activity;
    /**
     * Host-assigned callbacks; each is read inside the posted task, so one left null just skips
     * that event.
     */
    public DismissListener loadCompleteListener;
    public CaptureCallback captureListener;
    public PreviewImageCallback previewImageListener;
    public ChooseImageCallback chooseImageListener;
    public CameraCallback cameraListener;
    public UploadImageCallback uploadImageListener;
    //Map{share type: ShareChannel}
    private Map<String, ShareChannels.ShareChannel> shareTargets;

    /**
     * Handler lists are keyed by receiver name and filled from outside this class. A key with no
     * list makes sendToReceivers and postMessage return without doing anything, so messages sent
     * before registration are lost.
     */
    public Map<String, List<WebHandler>> messageReceivers;
    /**
     * Only share channels whose id is in this set can be offered or recorded by
     * collectShareTargets.
     */
    private static final Set<Integer> ALLOWED_SHARE_TYPES = new HashSet<Integer>();
    static {
        ALLOWED_SHARE_TYPES.add(1);
        ALLOWED_SHARE_TYPES.add(2);
        ALLOWED_SHARE_TYPES.add(3);
        ALLOWED_SHARE_TYPES.add(4);
        ALLOWED_SHARE_TYPES.add(5);
    }

    /**
     * Both maps start empty. shareTargets is filled lazily by collectShareTargets.
     */
    public WebAppJsInterface(BaseWebAppActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;

        messageReceivers = new HashMap<>();
        shareTargets = new HashMap<>();
    }

    /**
     * Forces the soft keyboard open against the activity's content view; nothing happens if the
     * activity is not an Activity instance.
     */
    @JavascriptInterface
    public final void showKeyboard() {
        if (activity instanceof Activity) {
            View view = ((Activity)activity).findViewById(android.R.id.content);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @JavascriptInterface
    public final void hideKeyboard() {
        if (activity instanceof Activity) {
            View view = ((Activity)activity).findViewById(android.R.id.content);
            KeyboardUtil.hideSoftInput(activity, view);
        }
    }

    @JavascriptInterface
    public final void finish() {
        activity.finish();
    }

    @JavascriptInterface
    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    /**
     * JavaScript bridge calls arrive off the UI thread, so showing the dialog is posted with
     * runOnUiThread. The message travels in the Bundle that LoadingTip reads back.
     */
    @JavascriptInterface
    public final void loading(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                activity.getDelegate().showDialog(LoadingTip.class, bundle);
            }
        });
    }

    /**
     * Dismisses by fragment class, matching the LoadingTip shown by loading(); the dismissal is
     * also posted to the UI thread.
     */
    @JavascriptInterface
    public final void dismissLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getDelegate().dismissDialog(LoadingTip.class);
            }
        });
    }

    /**
     * Reads its text from the "message" argument that loading() puts into the Bundle.
     */
    public static class LoadingTip extends ProgressDialogFragment2 {
        @Override
        public final String getLoadingMessage() {
            return getArguments().getString("message");
        }
    }

    /**
     * Unlike the other entry points, the payload is plain JSON, not Base64. Its text field chooses
     * the receiver list, and each handler gets its own new Message whose obj is the parsed holder.
     */
    @JavascriptInterface
    public final void postMessage(String json) {
        Logger3.debug(this, "onMessage: " + String.valueOf(json));

        Gson gson = new Gson();
        StringHolder stringHolder = gson.fromJson(json, StringHolder.class);

        List<WebHandler> handlers = messageReceivers.get(stringHolder.text);
        if (handlers == null) {
            return;
        }
        for (int i = 0; i < handlers.size(); ++i) {
            Message msg = new Message();
            msg.obj = stringHolder;
            handlers.get(i).sendMessage(msg);
        }
    }

    /**
     * On any encryption failure the exception is logged and the page receives null instead of a
     * string.
     */
    @JavascriptInterface
    public final String encrypt(String message) {
        try {
            return RsaEncryptor.INSTANCE.encrypt(message);
        } catch (Exception e) {
            Logger3.error(this, e);
        }
        return null;
    }

    @JavascriptInterface
    public final String getVersion() {
        return DeviceUtils.getVersionName();
    }

    /**
     * Initialises preferences on every call before reading "register.count" from the configured
     * store.
     */
    @JavascriptInterface
    public final int getRegisterCount() {
        PrefInitializer.init();
        return PrefManager.getInstance().getStore(PrefManager.Config.getStoreName(), FbPrefStore.class)
                .getInt("register.count");
    }

    // -------------- 分享网页相关 -----------------


    @JavascriptInterface
    public void setTitle(String argInfo) {
        // Title message: the callback URL is built immediately with a success argument, so the
        // page is answered with arguments [null, message] no matter what the receiver does.
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putString("title", (String) getArgument(argMap, "title"));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "设置成功"}));
        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Left button setup: hidden defaults to false and text defaults to "". A non-blank trigger
     * name is turned into a ready-to-load script URL; otherwise "trigger" is empty.
     */
    @JavascriptInterface
    public void setLeftButton(String argInfo){
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 21;
        Bundle data = new Bundle();
        // A missing "hidden" argument becomes false; a present one must be a JSON boolean for the
        // cast to work.
        data.putBoolean("hidden", getArgument(argMap, "hidden") == null ? false : (Boolean) getArgument(argMap, "hidden"));

        String text = (String)getArgument(argMap, "text");
        data.putString("text", StringUtils.isNotBlank(text) ? text : "");

        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "设置成功"}));

        String trigger = (String)getArgument(argMap, "trigger");
        // Example: trigger "onBack" becomes "javascript:onBack('<base64 of [null,...]>')", which
        // the receiver can load when the button is tapped.
        data.putString("trigger", StringUtils.isNotBlank(trigger) ? buildJsUrl(trigger, new Object[]{null, "成功"}) : "");

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Same Bundle layout as setLeftButton, sent under a different what code.
     */
    @JavascriptInterface
    public void setRightButton(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 22;

        Bundle data = new Bundle();

        // {"arguments":[{"text":"xxxx","hidden":false}],"callback":"jsCallback0"}
        data.putBoolean("hidden", getArgument(argMap, "hidden") == null ? false : (Boolean) getArgument(argMap, "hidden"));

        String text = (String)getArgument(argMap, "text");
        data.putString("text", StringUtils.isNotBlank(text) ? text : "");

        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "设置成功"}));

        String trigger = (String)getArgument(argMap, "trigger");
        data.putString("trigger", StringUtils.isNotBlank(trigger) ? buildJsUrl(trigger, new Object[]{null, "成功"}) : "");

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Two forms: inline share JSON with a raw trigger name, or a share-info URL with a prebuilt
     * callback URL. Receivers should read whichever keys are present.
     */
    @JavascriptInterface
    public void setShareButton(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 12;

        Bundle data = new Bundle();

        data.putBoolean("hidden", getArgument(argMap, "hidden") == null ? false : (Boolean) getArgument(argMap, "hidden"));

        // The inline JSON form wins if both forms are supplied; its trigger is passed on as a bare
        // function name, not a script URL.
        if (getArgument(argMap, "shareInfoJson") != null) {
            data.putString("shareInfoJson", (String) getArgument(argMap, "shareInfoJson"));
            data.putString("trigger", (String) getArgument(argMap, "trigger"));
        } else {
            data.putString("shareInfoUrl", (String) getArgument(argMap, "shareInfoUrl"));
            data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "设置成功"}));
        }

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Passes hidden, the capture rectangle as floats, the share JSON and a raw trigger name. The
     * rect argument is required, because toFloatArray reads its size.
     */
    @JavascriptInterface
    // 快速截图分享
    public void setCaptureButton(final String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 13;

        Bundle data = new Bundle();

        data.putBoolean("hidden", getArgument(argMap, "hidden") == null ? false : (Boolean) getArgument(argMap, "hidden"));

        // 截图区域icon坐标
        data.putFloatArray("rect", toFloatArray((List<Double>) getArgument(argMap, "rect")));

        // 分享内容
        data.putString("shareInfoJson", (String)getArgument(argMap, "shareInfoJson"));

        data.putString("trigger", (String)getArgument(argMap, "trigger"));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);

    }

    /**
     * Like setCaptureButton but without "hidden". It adds "type" only when the page sent a
     * non-empty value, so receivers must treat a missing key as not specified.
     */
    @JavascriptInterface
    // 快速截图分享
    public void setCaptureWindow(final String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 14;

        Bundle data = new Bundle();

        // 截图区域icon坐标
        data.putFloatArray("rect", toFloatArray((List<Double>) getArgument(argMap, "rect")));

        // 分享内容
        data.putString("shareInfoJson", (String)getArgument(argMap, "shareInfoJson"));

        data.putString("trigger", (String)getArgument(argMap, "trigger"));

        // 可选参数
        String type = (String) getArgument(argMap, "type");
        if (StringUtils.isNotEmpty(type)) {
            data.putString("type", type);
        }

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);

    }

    /**
     * Sends the list of channel names to share to after capture, together with the capture
     * rectangle and a raw trigger. Both lists are required, because the array conversions read
     * their sizes.
     */
    @JavascriptInterface
    // 快速截图分享
    public void setCaptureAndShare(final String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 15;

        Bundle data = new Bundle();

        // 截图后直接分享的渠道
        data.putStringArray("types", toStringArray((List<String>) getArgument(argMap, "types")));
        // 截图区域坐标
        data.putFloatArray("rect", toFloatArray((List<Double>) getArgument(argMap, "rect")));

        data.putString("trigger", (String)getArgument(argMap, "trigger"));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);

    }

    /**
     * Only the URL form of share info is supported here; compare setShareWindow2.
     */
    @JavascriptInterface
    // 分享窗口打开
    public void setShareWindow(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 17;

        Bundle data = new Bundle();
        data.putString("shareInfoUrl", (String) getArgument(argMap, "shareInfoUrl"));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "设置成功"}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Accepts either inline share JSON plus a raw trigger, or a share URL plus a callback URL,
     * with the same precedence as setShareButton.
     */
    @JavascriptInterface
    // 分享窗口打开
    public void setShareWindow2(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 18;

        Bundle data = new Bundle();
        if (getArgument(argMap, "shareInfoJson") != null) {
            data.putString("shareInfoJson", (String) getArgument(argMap, "shareInfoJson"));
            data.putString("trigger", (String) getArgument(argMap, "trigger"));
        } else {
            data.putString("shareInfoUrl", (String) getArgument(argMap, "shareInfoUrl"));
            data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "设置成功"}));
        }

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Sends the message text and a callback URL whose second argument is a fixed success string.
     */
    @JavascriptInterface
    public void toast(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 16;

        Bundle data = new Bundle();

        data.putString("message", (String) getArgument(argMap, "message"));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "成功"}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Replies through the callback with [null, channel names].
     */
    @JavascriptInterface
    public void getShareList(String argInfo) {

        // Runs before the arguments are parsed, and also refreshes shareTargets, which doShare
        // later reads.
        Object[] shareList = collectShareTargets();

        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 10;

        Bundle data = new Bundle();

        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, shareList}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Builds the share request for the receiver. Inline share JSON takes priority; otherwise a
     * known channel name is resolved to its recorded package and activity; otherwise type is null.
     */
    @JavascriptInterface
    public void doShare(String argInfo) {
        // Fills shareTargets if getShareList has not run yet, so a direct doShare can still
        // resolve channel names.
        if (this.shareTargets.isEmpty()) {
            collectShareTargets();
        }

        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 15;

        Bundle data = new Bundle();
        String shareType = (String) getArgument(argMap, "type");
        if (getArgument(argMap, "shareInfoJson") != null) {
            data.putString("type", shareType);
            data.putString("shareInfoJson", (String) getArgument(argMap, "shareInfoJson"));
        } else if (this.shareTargets.containsKey(shareType)) {
            data.putString("type", shareType);
            data.putString("pkgName", this.shareTargets.get(shareType).lastResult);
            data.putString("activityName", this.shareTargets.get(shareType).pendingError);
            data.putString("shareInfoUrl", (String) getArgument(argMap, "shareInfoUrl"));
        } else {
            // An unknown type without inline JSON still sends a message, with a null type and only
            // the trigger.
            data.putString("type", null);
        }

        data.putString("trigger", (String)getArgument(argMap, "trigger"));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    // @jsApi 是否可打开url scheme，始终回调false
    @JavascriptInterface
    public void canOpenSchema(String argInfo) {
        // Reads the schema, then replies [null, false] through the callback.
        Map<String, Object> argMap = parseParams(argInfo);

        getArgument(argMap, "schema");

        Message msg = new Message();
        msg.what = 10;

        Bundle data = new Bundle();
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, false}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    // @jsApi 打开url scheme
    @JavascriptInterface
    public void openSchema(String argInfo) {
        // The callback URL is built up front with a fixed failure-style message, before the
        // receiver tries to open the schema.
        Map<String, Object> argMap = parseParams(argInfo);

        String schema = (String)getArgument(argMap, "schema");

        Message msg = new Message();
        msg.what = 20;

        Bundle data = new Bundle();

        data.putString("schema", schema);
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "未安装"}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * The page's "url" argument is stored as "downloadUrl", because the Bundle key "url" already
     * holds the callback URL.
     */
    @JavascriptInterface
    // 安装apk
    public void install(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 19;

        Bundle data = new Bundle();

        data.putString("downloadUrl", (String) getArgument(argMap, "url"));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "成功"}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);

    }

    /**
     * Answers with [null, {"url": null}] and does no lookup.
     */
    @JavascriptInterface
    public void isTutorDownloaded(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 10;

        Bundle data = new Bundle();
        Map<String, Object> callbackArgVal = new HashMap<String, Object>();
        callbackArgVal.put("url", null);
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, callbackArgVal}));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }


    /**
     * Passes only the raw trigger function name; the receiver decides how to call it.
     */
    @JavascriptInterface
    public void login(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);

        Message msg = new Message();
        msg.what = 23;

        Bundle data = new Bundle();
        data.putString("trigger", (String) getArgument(argMap, "trigger"));

        msg.setData(data);

        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * The page's trigger is used directly as the callback function. Its arguments are [null,
     * current profile, whether the session has a trial user], read at the time of the call.
     */
    @JavascriptInterface
    public void getCurrentUserProfile(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 32;
        Bundle data = new Bundle();
        data.putString("url", buildJsUrl((String)getArgument(argMap, "trigger"), new Object[]{null, UserSession.instance.getProfile(),
                UserSession.instance.hasTrialUser()}));
        msg.setData(data);
        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Replies with a map holding deviceId, the app hash turned into a string.
     */
    @JavascriptInterface
    public void getDeviceInfo(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 25;
        Bundle data = new Bundle();
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("deviceId", String.valueOf(DeviceInfo2.getAppHash()));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, result}));
        msg.setData(data);
        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * The callback URL is built before the receiver closes anything.
     */
    @JavascriptInterface
    public void closeWebView(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 26;
        Bundle data = new Bundle();
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "成功"}));
        msg.setData(data);
        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * The page URL goes under "webUrl" so it cannot collide with the callback "url". A missing
     * hideNavigation defaults to false.
     */
    @JavascriptInterface
    public void openWebView(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 27;
        Bundle data = new Bundle();
        data.putString("webUrl", (String) getArgument(argMap, "url"));
        data.putString("title", (String) getArgument(argMap, "title"));
        data.putBoolean("hideNavigation", getArgument(argMap, "hideNavigation") == null ? false : (Boolean) getArgument(argMap, "hideNavigation"));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "成功"}));
        msg.setData(data);
        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Passes the content and type through unchanged for the receiver to copy.
     */
    @JavascriptInterface
    public void setClipboardData(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 28;
        Bundle data = new Bundle();
        data.putString("content", (String) getArgument(argMap, "content"));
        data.putString("type", (String) getArgument(argMap, "type"));
        data.putString("url", buildCallbackUrl(argMap, new Object[]{null, "成功"}));
        msg.setData(data);
        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * A blank trigger is sent as "", so receivers can tell that no appear handler was registered.
     */
    @JavascriptInterface
    public void registerAppearEvent(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 33;
        Bundle data = new Bundle();
        String trigger = (String)getArgument(argMap, "trigger");
        data.putString("trigger", StringUtils.isNotBlank(trigger) ? buildJsUrl(trigger, new Object[]{null, "成功"}) : "");
        msg.setData(data);
        sendToReceivers("GeneralShareWebApp", msg);
    }

    /**
     * Ignores its argument and sends a bare message with no Bundle to the "WordGame" receivers.
     */
    @JavascriptInterface
    public void endWordGame(String argInfo) {
        Message msg = new Message();
        msg.what = 29;
        sendToReceivers("WordGame", msg);
    }

    @JavascriptInterface
    public void addQuizGameCoin(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 34;
        Bundle data = new Bundle();
        // Numbers from the JSON map arrive as Double, as the casts expect. intValue truncates, so
        // a count of 2.7 becomes 2. The count argument is required.
        data.putInt("count", ((Double)getArgument(argMap, "count")).intValue());
        msg.setData(data);
        sendToReceivers("MultiGame", msg);
    }

    @JavascriptInterface
    public void submitQuizGameReport(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 35;
        // The report list is passed as obj unconverted, so its elements keep whatever types the
        // JSON parser produced.
        msg.obj = (List<?>) getArgument(argMap, "questionReportList");
        Bundle data = new Bundle();
        data.putInt("speakTimes", ((Double)getArgument(argMap, "speakTimes")).intValue());
        msg.setData(data);
        sendToReceivers("MultiGame", msg);
    }

    @JavascriptInterface
    public void onQuizGameEvent(String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = 36;
        Bundle data = new Bundle();
        data.putString("trigger", (String)getArgument(argMap, "trigger"));
        msg.setData(data);
        sendToReceivers("MultiGame", msg);
    }

    /**
     * Four speech and permission calls share sendMultiGameMessage and differ only in the what
     * code.
     */
    @JavascriptInterface
    public void requestRecordPermission(String argInfo) {
        sendMultiGameMessage(37, argInfo);
    }

    @JavascriptInterface
    public void startQuizGameSpeechRecognize(String argInfo) {
        sendMultiGameMessage(38, argInfo);
    }

    @JavascriptInterface
    public void stopQuizGameSpeechRecognize(String argInfo) {
        sendMultiGameMessage(39, argInfo);
    }

    @JavascriptInterface
    public void cancelQuizGameSpeechRecognize (String argInfo) {
        sendMultiGameMessage(40, argInfo);
    }

    /**
     * Puts the first element of the arguments array in obj, without unpacking it. An empty or
     * missing array leaves obj null, and no Bundle is attached.
     */
    private void sendMultiGameMessage(int messageId, String argInfo) {
        Map<String, Object> argMap = parseParams(argInfo);
        Message msg = new Message();
        msg.what = messageId;
        ArrayList<Object> args = getArgumentList(argMap);
        if (!CollectionUtils2.isCollectionEmpty(args)) {
            msg.obj = args.get(0);
        }
        sendToReceivers("MultiGame", msg);
    }

    @JavascriptInterface
    public void openWechat(String argInfo) {
        openWechatApp(argInfo, false);
    }

    @JavascriptInterface
    public void openWechatWithTrigger(String argInfo) {
        openWechatApp(argInfo, true);
    }

    /**
     * Checks that the client is installed and supports the API. If not, the user sees a short
     * toast and nothing is sent. Otherwise a jump dialog shows for 1000 ms before the client
     * opens.
     */
    private void openWechatApp(final String argInfo, final boolean withTrigger) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            Toaster.showShort("请先安装微信客户端");
        } else {
            activity.getDelegate().showDialog(WechatJumpTip.class);
            // The delay runs on the WebView's message queue, so dismissing the dialog and opening
            // the client happen together after the tip has been visible.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.getDelegate().dismissDialog(WechatJumpTip.class);
                    api.openWXApp();
                    Message msg = new Message();
                    msg.what = 30;
                    Bundle data = new Bundle();
                    if (withTrigger) {
                        // Arguments are parsed only in the trigger variant. A blank trigger leaves
                        // the Bundle empty, though message 30 is still sent.
                        Map<String, Object> argMap = parseParams(argInfo);
                        String trigger = (String) getArgument(argMap, "trigger");
                        if (StringUtils.isNotBlank(trigger)) {
                            data.putString("trigger", buildJsUrl(trigger, new Object[]{null, "成功"}));
                        }
                    }
                    msg.setData(data);
                    sendToReceivers("GeneralShareWebApp", msg);
                }
            }, 1000);
        }
    }

    /**
     * Fixed-text progress dialog shown during the delay in openWechatApp.
     */
    public static class WechatJumpTip extends ProgressDialogFragment2 {
        @Override
        public final String getLoadingMessage() {
            return "微信号已复制\n正在跳转到微信";
        }
    }

    /**
     * Decodes the Base64 payload and parses it into a generic map, so JSON numbers come back as
     * Double and arrays as lists.
     */
    public Map<String, Object> parseParams(String arg) {
        return JsonUtils2.fromJson(new String(Base64.decode(arg, Base64.DEFAULT)),
                new TypeToken<Map<String, Object>>() {});
    }

    /**
     * Returns null when the map is null or has no "arguments" key, which callers treat the same as
     * an empty list.
     */
    private static ArrayList<Object> getArgumentList(Map<String, Object> argMap) {
        if (argMap == null || !argMap.containsKey("arguments")) {
            return null;
        }
        return (ArrayList<Object>) argMap.get("arguments");
    }

    /**
     * Reads a key only from the first element of arguments, which must be a JSON object; later
     * elements are ignored.
     */
    private static Object getArgument(Map<String, Object> argMap, String key) {
        ArrayList<Object> argArray = getArgumentList(argMap);
        if (!CollectionUtils2.isCollectionEmpty(argArray)) {
            return ((Map<String, Object>) argArray.get(0)).get(key);
        }
        return null;
    }

    /**
     * Narrows each Double to float; for example [10, 20, 110, 220] becomes {10f, 20f, 110f, 220f}.
     */
    private static float[] toFloatArray(List<Double> list) {
        float[] ret = new float[list.size()];
        for(int i = 0; i < list.size(); ++i) {
            ret[i] = list.get(i).floatValue();
        }
        return ret;
    }

    private static String[] toStringArray(List<String> list) {
        String[] ret = new String[list.size()];
        for (int i = 0; i < list.size(); ++ i) {
            ret[i] = list.get(i);
        }
        return ret;
    }

    /**
     * Serialises the callback arguments as JSON and Base64-encodes them, then wraps them as a
     * single-quoted argument to the function named by the top-level "callback" key. For example,
     * callback "jsCallback0" gives "javascript:jsCallback0('...')".
     */
    private static String buildCallbackUrl(Map<String, Object> argMap, Object[] callbackArgs) {
        // 构建回调参数
        String argsJson = JsonUtils2.toJsonArray(callbackArgs);
        String argsEncodeStr = Base64.encodeToString(argsJson.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT inserts line breaks, which would split the javascript: URL, so every
        // newline is removed.
        argsEncodeStr = argsEncodeStr.replace("\n", "");

        // 构建回调url
        String callbackUrl = "javascript:" + argMap.get("callback") + "('" + argsEncodeStr + "')";
        return callbackUrl;
    }

    /**
     * Same encoding as buildCallbackUrl, but the caller names the function directly, as with
     * trigger names.
     */
    public static String buildJsUrl(String jsFunc, Object[] callbackArgs) {
        // 构建回调参数
        String argsJson = JsonUtils2.toJsonArray(callbackArgs);
        String argsEncodeStr = Base64.encodeToString(argsJson.getBytes(), Base64.DEFAULT);
        argsEncodeStr = argsEncodeStr.replace("\n", "");

        // 构建回调url
        String callbackUrl = "javascript:" + jsFunc + "('" + argsEncodeStr + "')";
        return callbackUrl;
    }

    private Object[] collectShareTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);
        Set<String> shareList = new HashSet<String>();
        for (ResolveInfo resolveInfo : infos) {
            for(ShareChannels.ShareChannel channel : ShareChannels.getChannels()) {
                if (ALLOWED_SHARE_TYPES.contains(channel.getChannelId())) {
                    for (String pkgName : channel.getPackageNames()) {
                        if (pkgName.equals(resolveInfo.activityInfo.packageName)) {
                            // Only channel id 5 also stores the exact package and activity names,
                            // which doShare later passes on for a direct launch.
                            if (5 == channel.getChannelId()) {
                                channel.setLastResult(pkgName);
                                channel.setPendingError(resolveInfo.activityInfo.name);
                            }
                            String channelName = channel.getName();
                            shareList.add(channelName);
                            this.shareTargets.put(channelName, channel);
                        }
                    }
                }
            }
        }

        // Names come from a HashSet, so several activities in one package yield one entry, in no
        // fixed order.
        return shareList.toArray();
    }

    /**
     * The same Message instance goes to every handler in the list; a missing list drops it.
     */
    private void sendToReceivers(String receiverKey, Message msg) {
        List<WebHandler> handlers = messageReceivers.get(receiverKey);
        if (handlers == null) {
            return;
        }

        // 对需要发送的receiver逐个发送
        for (int i = 0; i < handlers.size(); ++i) {
            handlers.get(i).sendMessage(msg);
        }
    }

    // ----------------- 提供给js的接口 -----------------------


    @JavascriptInterface
    /**
     * 页面加载完成接口。
     */
    public final void jsLoadComplete(String param) {
        // Parses the bean on the JS thread, posts the dismiss callback, then answers the page's
        // callback with success and "{}".
        final BaseBean baseBean = parseBean(param, BaseBean.class);

        postTask(new Runnable() {
            @Override
            public void run() {
                if (null != loadCompleteListener) {
                    loadCompleteListener.onDismiss();
                }
            }
        });

        // Skipped when parseBean returned null, such as on undecodable input, so the page then
        // gets no callback.
        notifyLoadComplete(baseBean);
    }

    /**
     * Unlike the other bean methods, this does not answer the page's callback; only the listener
     * is told.
     */
    @JavascriptInterface
    public final void capture(String param) {
        final CaptureBean captureBean = parseBean(param, CaptureBean.class);
        postTask(new Runnable() {
            @Override
            public void run() {
                if (null != captureListener) {
                    captureListener.onCapture(captureBean);
                }
            }
        });
    }

    @JavascriptInterface
    public final void pay2(String param) {
    }

    @JavascriptInterface
    public final boolean showInstallGuide() {
        return false;
    }

    /**
     * The listener gets the parsed bean, which may be null if parsing failed. The page's callback
     * is answered straight away with success rather than after the preview.
     */
    @JavascriptInterface
    public final void previewImage(String param) {
        final PreviewImageBean previewImageBean = parseBean(param, PreviewImageBean.class);

        postTask(new Runnable() {
            @Override
            public void run() {
                if (null != previewImageListener) {
                    previewImageListener.onPreviewImage(previewImageBean);
                }
            }
        });

        notifyLoadComplete(previewImageBean);
    }

    /**
     * Same flow as previewImage: posted listener call, then an immediate success callback.
     */
    @JavascriptInterface
    public final void chooseImage(String param) {
        final ChooseImageBean chooseImageBean = parseBean(param, ChooseImageBean.class);

        postTask(new Runnable() {
            @Override
            public void run() {
                if (null != chooseImageListener) {
                    chooseImageListener.onChooseImage(chooseImageBean);
                }
            }
        });

        notifyLoadComplete(chooseImageBean);
    }

    /**
     * Same flow as previewImage, with the camera listener.
     */
    @JavascriptInterface
    public final void camera(String param) {
        final CameraBean cameraBean = parseBean(param, CameraBean.class);

        postTask(new Runnable() {
            @Override
            public void run() {
                if (null != cameraListener) {
                    CameraCallback callback = cameraListener;
                    callback.onCamera(cameraBean);
                }
            }
        });

        notifyLoadComplete(cameraBean);
    }

    /**
     * Same flow as previewImage. The success callback is sent before any upload result exists.
     */
    @JavascriptInterface
    public final void uploadImage(String param) {
        final UploadImageBean uploadImageBean = parseBean(param, UploadImageBean.class);

        postTask(new Runnable() {
            @Override
            public void run() {
                if (null != uploadImageListener) {
                    uploadImageListener.onUploadImage(uploadImageBean);
                }
            }
        });

        notifyLoadComplete(uploadImageBean);
    }

    /**
     * Sends the success form [0,{}] to the bean's callback. A bean whose callback is null still
     * produces a script naming window.null.
     */
    private void notifyLoadComplete(BaseBean baseBean) {
        if (null != baseBean) {
            invokeCallback(baseBean.callback, null, "{}");
        }
    }

    /**
     * 异步回调接口。
     * @param callback 回调的js函数名
     * @param errorMsg 错误信息，为null表示成功
     * @param callbackJson 回调的json
     */
    public final void invokeCallback(final String callback, final String errorMsg, final String callbackJson) {
        // Runs on the posted task because loadUrl touches the WebView.
        postTask(new Runnable() {
            @Override
            public void run() {
                String callData;
                if (null == errorMsg) {
                    // Success payload: errorMsg null and callbackJson "{}" give "[0,{}]", which
                    // Base64-encodes to "WzAse31d" once newlines are removed.
                    callData = "[0," + callbackJson + "]";
                } else {
                    // The error text is placed inside the quotes as given, so it must not contain
                    // a double quote.
                    callData = "[\"" + errorMsg + "\"," + callbackJson + "]";
                }

                String code = Base64.encodeToString(callData.getBytes(), Base64.DEFAULT);
                if (code.contains("\n")) {
                    code = code.replaceAll("\n", "");
                }
                // Calls window.<callback>("<base64>"), so the page must decode the Base64 and
                // parse the JSON array itself.
                String script = String.format("javascript:window.%s(\"%s\")", callback, code);
                webView.loadUrl(script);
            }
        });
    }

    /**
     * Any missing or unusable "arguments" value (absent, not an array, empty, or unparsable first
     * element) falls back to an empty bean. This way, a decodable payload always yields a non-null
     * bean carrying the callback name. Exceptions such as bad Base64 are logged, and null is
     * returned.
     */
    private static <T extends BaseBean> T parseBean(String param, Class<T> clazz) {
        try {
            String json = new String(Base64.decode(param, Base64.DEFAULT));
            Logger3.debug("js param : ", json);
            JsonObject o = JsonUtils2.parseJsonObject(json);
            T baseBean = null;
            if (null == o) {
                baseBean = createEmptyBean(clazz);
            } else {
                JsonElement element = o.get("arguments");
                if (null == element || !element.isJsonArray()) {
                    baseBean = createEmptyBean(clazz);
                } else if (element.getAsJsonArray().size() <= 0) {
                    baseBean = createEmptyBean(clazz);
                } else {
                    baseBean = JsonUtils2.fromJsonElement(element.getAsJsonArray().get(0), clazz);
                    if (null == baseBean) {
                        baseBean = createEmptyBean(clazz);
                    }
                }
            }

            // The callback name sits at the top level beside "arguments", so it is copied onto the
            // bean after the arguments are parsed.
            if (null != o && o.has("callback")) {
                baseBean.callback = o.get("callback").getAsString();
            }

            return baseBean;
        } catch (Exception e) {
            Logger3.error("WebAppApi", param, e);
            return null;
        }
    }

    /**
     * Builds a bean from "{}", leaving its fields at their defaults.
     */
    @NonNull
    private static <T extends BaseBean> T  createEmptyBean(Class<T> clazz) {
        return JsonUtils2.fromJson("{}", clazz);
    }

    /**
     * Every listener call and invokeCallback script goes through AppHelper.postToMain.
     */
    private static void postTask(Runnable r) {
        AppHelper.postToMain(r);
    }
}
