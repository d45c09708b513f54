/*
 * Hosts a web page in an activity and lets the page drive native features through a script bridge:
 * title-bar items, sharing, screenshots, saving images, clipboard, login and payment results.
 * hideWebView builds the bridge and registers JsMessageRouter, which turns each numbered message
 * from the page into changes to shared fields such as shareInfo, hasShareInfo, shareTrigger,
 * needsScreenshot and rectRatios. The share listener, requestCapture and onCapture then read those
 * fields, and results go back to the page as script URLs loaded into the web view. Before
 * requestCapture runs, screenshotCallback must be set, because the capture host hands the bitmap
 * to whichever callback is current.
 */
package com.vallenix.android.zebramath.lesson2.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.frog.data.UrlFrogData;
import com.vallenix.android.zebramath.lesson2.frog.data.WebFrogDataWithDownload;
import com.vallenix.android.zebramath.lesson2.frog.data.WebFrogDataWithSchema;
import com.vallenix.android.zebramath.lesson2.share.ShareAgent;
import com.vallenix.android.zebramath.lesson2.share.ShareAgent.QqShareTask;
import com.vallenix.android.zebramath.lesson2.share.ShareAgent.WeiboShareTask;
import com.vallenix.android.zebramath.lesson2.share.ShareApi;
import com.vallenix.android.zebramath.lesson2.share.data.ShareInfo;
import com.vallenix.android.zebramath.lesson2.ui.navibar.TitleBar;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CameraBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CaptureBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.ChooseImageBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.PreviewImageBean;
import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.UploadImageBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.frog.data.FrogData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseDataCallback;
import unnamed.Callbacks;
import unnamed.CaptureCallback;
import unnamed.ChooseImageCallback;
import unnamed.DeviceInfo2;
import unnamed.DismissListener;
import unnamed.FragmentHelper2;
import unnamed.InjectView;
import unnamed.JsonUtils2;
import unnamed.LessonFrogLogger;
import unnamed.LessonIntents;
import unnamed.CameraCallback;
import unnamed.LoadCompleteListener;
import unnamed.Logger3;
import unnamed.PageController;
import unnamed.PermissionDialogFragment;
import unnamed.PreviewImageCallback;
import unnamed.ResourceIds3;
import unnamed.ScreenCaptureHelper;
import unnamed.ShareChannels;
import unnamed.ShareDialogFragment2;
import unnamed.SpacingConstants;
import unnamed.StringUtils;
import unnamed.ToastUtils2;
import unnamed.UploadImageCallback;
import unnamed.UrlUtils;
import unnamed.UserManager;
import unnamed.WeChatShare;
import unnamed.WebAppJsInterface;
import unnamed.WebHandler;
import unnamed.WebViewUtils;

/**
 * Implements the bridge's listener interfaces so WebAppJsInterface can call back here for load,
 * capture, image preview, image choice, camera and upload requests, and IWXAPIEventHandler so SDK
 * responses arrive in onReq and onResp.
 */
public class GeneralShareWebAppActivity extends BaseWebAppActivity implements LoadCompleteListener, CaptureCallback,
										     ChooseImageCallback, DismissListener, PreviewImageCallback, UploadImageCallback, CameraCallback,
										     IWXAPIEventHandler
{

    private static final String TAG = "GeneralShareWebAppActivity";
    /**
     * Boolean Intent extra read in onCreate; when true the title bar is hidden. Because it is
     * built from TAG, the key is "GeneralShareWebAppActivity.hide.navigation".
     */
    public static final String HIDE_NAVIGATION_KEY = TAG + ".hide.navigation";

    @InjectView(resName = "title_bar")
    protected TitleBar titleBar;
    protected WebAppJsInterface jsBridge;
    /**
     * Set from the "callback" argument of message 24. onResp and PayResultHandler call it with "0"
     * in the second slot on success, or with a code in the first slot otherwise.
     */
    private String jsCallback = "";
    /**
     * When not blank, onBackPressed loads this instead of navigating or logging; message 21 sets
     * it.
     */
    private String backTrigger = "";
    /**
     * Loaded by a right title-bar click; when blank, the click opens the share dialog instead.
     * onControllerVisibilityChanged(true) clears it.
     */
    private String rightTrigger = "";
    /**
     * Page function that receives share results in reportShareResult; requestCapture also uses it
     * as the capture callback.
     */
    protected String shareTrigger = "";
    /**
     * Set only by message 15 when it has no "type"; onDismissed then reports a result with an
     * empty channel.
     */
    private boolean multiShare = false;
    /**
     * Loaded on every onResume while not blank, and not cleared; message 33 sets it.
     */
    private String resumeTrigger = "";
    /**
     * True when the page supplied full share JSON; createShareInfo then returns shareInfo as is
     * instead of fetching it from shareUrl.
     */
    protected boolean hasShareInfo;
    protected String shareUrl;
    /**
     * Sent as the type of ShareResult. The value "Download" also decides whether startDownload's
     * callback reports a result.
     */
    private String shareChannel = "";
    protected ShareInfo shareInfo;
    private ShareAgent shareAgent;
    /**
     * Holds a trigger from message 23 that arrived with no user; onResume replays it once and
     * clears it.
     */
    private String pendingLoadTrigger;
    /**
     * Set by messages 13, 14 and 15, and no branch clears it; while true, both WeChat paths share
     * a capture of the page instead of going through the share agent.
     */
    private boolean needsScreenshot;
    /**
     * Capture rectangle as fractions of the web view: x, y, width, height. A null value means the
     * whole view (see normalizeRect).
     */
    private float[] rectRatios;
    /**
     * Set when a WeChat or save share starts. The next onResume consumes it and reports success
     * once to shareTrigger.
     */
    private boolean shareCompleted;
    /**
     * Replaced just before each requestCapture; onCapture's host forwards the captured bitmap to
     * whatever value is current, so the latest assignment wins.
     */
    private ScreenshotCallback screenshotCallback;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts the left item as a back icon; styleNavItem(true, false) strips any text styling
        // and padding from it.
        getTitleBar().setLeftDrawableId(ResourceIds3.drawable.lesson_selector_navibar_back);
        styleNavItem(true, false);

        String title = getIntent().getStringExtra("title");
        // A blank title extra leaves the layout's title unchanged.
        if (StringUtils.isNotBlank(title)) {
            getTitleBar().setTitle(title);
        }
        getTitleBar().setDelegate(titleBarDelegate);

        boolean hideNavigation = getIntent().getBooleanExtra(HIDE_NAVIGATION_KEY, false);
        if (hideNavigation)
        {
            getTitleBar().setVisibility(View.GONE);
        }

        // Starts a duration event keyed by the page URL. finish() ends it with the same "/time",
        // class name and "duration" parts; nothing is started when the "url" extra is absent.
        String url = getPageUrl();
        if (url != null)
        {
            getFrogLogger().startEvent(new UrlFrogData(url, "/time", getSimpleClassName(), "duration"));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (pendingLoadTrigger != null)
        {
            // The first parameter slot stays null, as in the other success calls to the page; the
            // user profile and trial flag follow.
            Object[] params = new Object[]{null, UserManager.instance.getProfile(),
                    UserManager.instance.hasTrialUser()};
            webView.loadUrl(WebAppJsInterface.buildJsUrl(pendingLoadTrigger, params));
            // Cleared so the deferred trigger runs only once, on the first resume after it was
            // stored.
            pendingLoadTrigger = null;
        }
        // Unlike pendingLoadTrigger, this is kept, so the page is notified on every resume.
        if (!StringUtils.isBlank(resumeTrigger))
        {
            webView.loadUrl(resumeTrigger);
        }

        if (shareCompleted)
        {
            // Cleared before reporting so that a later resume does not report the same share
            // twice.
            shareCompleted = false;
            reportShareResult(true);
        }
    }

    @Override
    public void onBackPressed() {
	// A page-defined back handler takes over completely: no history navigation, no logging and no
	// finish.
	if (StringUtils.isNotBlank(backTrigger)) {
	    webView.loadUrl(backTrigger);
	    return;
	}

	// True when the web view has history. It sets pageType to 2 for a back step inside the page
	// and 1 for leaving the activity.
	boolean backToClose = webView.canGoBack();
	if (backToClose) {
	    webView.goBack();
	}
	UrlFrogData data = new UrlFrogData(getPageUrl(), "/click", getSimpleClassName(), "back");
	data.extra("pageType", backToClose ? 2 : 1);
	getFrogLogger().log(data);

	// The activity closes only when there was no web history to step back through.
	if (!backToClose) {
	    super.onBackPressed();
	}
    }

    @Override
    public void finish()
    {
        // Ends the duration event started in onCreate before the activity closes.
        getFrogLogger().finishEvent(FrogData.composeUrl("/time", getSimpleClassName(), "duration"));
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // While an image, camera or upload request is outstanding, makes sure the PageController
        // and its listeners exist.
        if (chooseImageBean != null || cameraBean != null || uploadImageBean != null)
        {
            getShareHelper();
        }
    }

    private static LessonFrogLogger getFrogLogger()
    {
        return LessonFrogLogger.getInstance();
    }

    private TitleBar getTitleBar()
    {
        return titleBar;
    }

    /**
     * A left click behaves like the system back key; a right click runs the page's rightTrigger,
     * or opens the share dialog when none is set.
     */
    private TitleBar.TitleBarDelegate titleBarDelegate = new TitleBar.TitleBarDelegate() {
	@Override
	public void onLeftClick() {
	    onBackPressed();
	}

	@Override
	public void onRightClick() {
	    if (StringUtils.isBlank(rightTrigger)) {
		showShareDialog();
	    } else {
		webView.loadUrl(rightTrigger);
	    }
	}
    };

    /**
     * With enabled true, the item becomes a text button: text style, small side padding, no
     * drawable and a selector text color. With false it returns to icon style with no padding and
     * its text cleared. For example, message 21 with text "Done" sets the left text and then calls
     * styleNavItem(true, true).
     */
    private void styleNavItem(boolean left, boolean enabled) {
	TextView view = left ? getTitleBar().getLeftView() : getTitleBar().getRightView();

	if (enabled) {
	    view.setTextAppearance(getActivity(), ResourceIds3.style.lesson_NavibarItem_Text);
	    view.setPadding(SpacingConstants.marginSmall, 0, SpacingConstants.marginSmall, 0);
	    if (left)
		getTitleBar().setLeftDrawableId(0);
	    else
		getTitleBar().setRightDrawableId(0);
	    view.setTextColor(getResources().getColorStateList(ResourceIds3.color.lesson_selector_text_navibar));
	} else {
	    view.setTextAppearance(getActivity(), ResourceIds3.style.lesson_NavibarItem);
	    view.setPadding(0, 0, 0, 0);
	    view.setText("");
	}
    }

    /**
     * Runs as part of the base activity's setup and wires the page to native code. It creates the
     * bridge, appends the router to the "GeneralShareWebApp" handler list, exposes the bridge to
     * page scripts as "WebView" and makes this activity every bridge listener. The page's bridge
     * calls reach this class only after it has run.
     */
    @Override
    protected final void hideWebView() {
        super.hideWebView();
        jsBridge = new WebAppJsInterface(this, webView);
        JsMessageRouter router = new JsMessageRouter();
        // The list may already exist, so the router is appended rather than replacing handlers
        // that are already registered.
        List<WebHandler> handlers = jsBridge.messageReceivers.get("GeneralShareWebApp");
        if (handlers == null)
        {
            handlers = new ArrayList<>();
            jsBridge.messageReceivers.put("GeneralShareWebApp", handlers);
        }
        handlers.add(router);
        webView.addJavascriptInterface(jsBridge, "WebView");
        jsBridge.loadCompleteListener = this;
        jsBridge.captureListener = this;
        jsBridge.previewImageListener = this;
        jsBridge.chooseImageListener = this;
        jsBridge.cameraListener = this;
        jsBridge.uploadImageListener = this;
    }

    /**
     * Dispatches bridge messages on msg.what, reading all arguments from the message's Bundle.
     * Most branches end by loading the message's "url" string into the web view.
     */
    final class JsMessageRouter extends WebHandler {

	    @Override
            public void handleMessage(Message msg)
            {
                final GeneralShareWebAppActivity activity = GeneralShareWebAppActivity.this;

                // Message 11 sets the title, then loads the URL when the web view still exists.
                if (msg.what == 11)
                {
                    activity.getTitleBar().setTitle(msg.getData().getString("title"));
                    if (webView != null)
                    {
                        webView.loadUrl(msg.getData().getString("url"));
                    }
                }
                else if (msg.what == 21)
                {
                    // Message 21 configures the left item. If "hidden" is set it is hidden;
                    // otherwise it shows the back icon when "text" is blank, or that text as a
                    // styled button. The trigger is stored even when the item is hidden.
                    Bundle data = msg.getData();
                    backTrigger = data.getString("trigger");
		    if (data.getBoolean("hidden"))
			activity.getTitleBar().setLeftVisibility(View.GONE);
		    else
		    {
			activity.getTitleBar().setLeftVisibility(View.VISIBLE);
			String navItem = data.getString("text");
			if (StringUtils.isBlank(navItem))
			{
			    activity.getTitleBar().setLeftDrawableId(ResourceIds3.drawable.lesson_selector_navibar_back);
			    styleNavItem(true, false);
			}
			else
			{
			    activity.getTitleBar().setLeftText(navItem);
			    styleNavItem(true, true);
			}
		    }

                    activity.webView.loadUrl(data.getString("url"));
                }
                else if (msg.what == 22)
                {
                    Bundle data = msg.getData();
                    // Message 22 does the same for the right item, but always removes its drawable
                    // first, so a blank text leaves a plain empty item rather than the share icon.
                    rightTrigger = data.getString("trigger");
		    if (data.getBoolean("hidden"))
			activity.getTitleBar().setRightVisibility(View.GONE);
		    else
		    {
			activity.getTitleBar().setRightVisibility(View.VISIBLE);
			activity.getTitleBar().setRightDrawableId(0);
			String navItem = data.getString("text");
			if (StringUtils.isBlank(navItem))
			{
			     styleNavItem(false, false);
			}
			else
			{
			    activity.getTitleBar().setRightText(navItem);
			    styleNavItem(false, true);
			}
		    }

                    activity.webView.loadUrl(data.getString("url"));
                }
                else if (msg.what == 12)
                {
		    // Message 12 shows or hides the share button. With "shareInfoJson", the share info and
		    // trigger are stored and the URL is not loaded. Without it, hasShareInfo is cleared,
		    // the share URL is set only when the button is visible, and the URL is loaded.
		    boolean visible = ! msg.getData().getBoolean("hidden");
                    onControllerVisibilityChanged(visible);
                    if (msg.getData().getString("shareInfoJson") != null)
                    {
                        hasShareInfo = true;
                        shareInfo = JsonUtils2.fromJson(msg.getData().getString("shareInfoJson"), ShareInfo.class);
                        shareTrigger = msg.getData().getString("trigger");
                    }
                    else
                    {
                        hasShareInfo = false;
			if (visible)
			    setShareUrl(msg.getData().getString("shareInfoUrl"));
                    }
                    if (webView != null && !hasShareInfo)
                    {
                        webView.loadUrl(msg.getData().getString("url"));
                    }
                }
                else if (msg.what == 13)
                {
		    onControllerVisibilityChanged(! msg.getData().getBoolean("hidden"));

                    // Message 13 only prepares a screenshot share: it stores the rectangle, info
                    // and trigger. The share runs later when the user picks a channel from the
                    // title-bar share button.
                    needsScreenshot=true;
                    rectRatios= msg.getData().getFloatArray("rect");
                    shareInfo = JsonUtils2.fromJson(msg.getData().getString("shareInfoJson"), ShareInfo.class);
                    shareTrigger = msg.getData().getString("trigger");
                }
                else if (msg.what == 14)
                {
                    // Message 14 prepares the same state and then shares at once to the channel in
                    // "type": "WeChat", "WeChatTimeline" or "Download". With no "type" it opens
                    // the dialog; any other type does nothing.
                    needsScreenshot=true;
                    rectRatios= msg.getData().getFloatArray("rect");
                    shareInfo = JsonUtils2.fromJson(msg.getData().getString("shareInfoJson"), ShareInfo.class);
                    shareTrigger = msg.getData().getString("trigger");

                    if (msg.getData().containsKey("type"))
                    {
                        String type = msg.getData().getString("type");
                        if (type.equals("WeChat"))
                        {
                            shareListener.shareToWechat();
                        }
                        else if (type.equals("WeChatTimeline"))
                        {
                            shareListener.shareToWechatTimeline();
                        }
                        else if(type.equals("Download"))
                        {
                            startDownload();
                        }
                    }
                    else
                    {
                        showShareDialog();
                    }
                }
                else if (msg.what == 15 && !msg.getData().containsKey("type"))
                {
                    needsScreenshot=true;
                    multiShare=true;
                    rectRatios= msg.getData().getFloatArray("rect");
                    // Starts from an empty ShareInfo instead of parsing JSON; the WeChat
                    // screenshot callbacks read its title.
                    shareInfo = new ShareInfo();
                    shareTrigger = msg.getData().getString("trigger");

                    if (msg.getData().containsKey("types"))
                    {
                        // Maps channel names to ShareDialogFragment2 share types: "WeChat" to 3,
                        // "WeChatTimeline" to 4 and "Download" to 8. Unknown names are skipped, so
                        // ["WeChat", "Foo"] gives [3]. A list with no known names shows no dialog.
                        List<Integer> types = new ArrayList<>();
                        String[] typeStrs = (String[]) msg.getData().get("types");

                        for (int i = 0; i < typeStrs.length; i++)
                        {
                            if (typeStrs[i].equals("WeChat"))
                            {
                                types.add(3);
                            }
                            else if (typeStrs[i].equals("WeChatTimeline"))
                            {
                                types.add(4);
                            }
                            else if(typeStrs[i].equals("Download"))
                            {
                                types.add(8);
                            }
                        }


                        if(!types.isEmpty())
                        {
                            ShareDialogFragment2 fragment = getDelegate().showFragment(ShareDialogFragment2.class);
                            fragment.setShareTypes(types);
                            fragment.setListener(shareListener);
                        }

                    }
                    else
                    {
                        showShareDialog();
                    }
                }
                else if (msg.what == 17)
                {
                    // Message 17 sets the share URL, which also clears the agent's cached info,
                    // then loads the URL.
                    setShareUrl(msg.getData().getString("shareInfoUrl"));
                    activity.webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 18)
                {
                    // Message 18 stores the share info the same way as message 12, but always
                    // opens the share dialog. Only the URL case loads the callback URL.
                    if (msg.getData().getString("shareInfoJson") != null)
                    {
                        hasShareInfo = true;
                        shareInfo = JsonUtils2.fromJson(msg.getData().getString("shareInfoJson"), ShareInfo.class);
                        shareTrigger = msg.getData().getString("trigger");
                    }
                    else
                    {
                        hasShareInfo = false;
                        setShareUrl(msg.getData().getString("shareInfoUrl"));
                        activity.webView.loadUrl(msg.getData().getString("url"));
                    }
                    showShareDialog();
                }
                else if (msg.what == 16)
                {
                    // Message 16 shows the page's text as a long toast.
                    ToastUtils2.showLong(msg.getData().getString("message"));
                    if (webView != null)
                    {
                        webView.loadUrl(msg.getData().getString("url"));
                    }
                }
                else if (msg.what == 10)
                {
                    // Messages 10, 25 and 32 only load the given URL.
                    activity.webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 15)
                {
                    // Typed message 15: a blank type reports failure right away. Otherwise the
                    // share info is stored and the share runs on the named channel; "Qzone" and
                    // "QZone" are both accepted, and any other name goes to shareOther.
                    String type = msg.getData().getString("type");
                    shareTrigger = msg.getData().getString("trigger");
                    if (StringUtils.isBlank(type))
                    {
                        reportShareResult(false);
                    }
                    else
                    {
                        if (msg.getData().getString("shareInfoJson") != null)
                        {
                            hasShareInfo = true;
                            shareInfo = JsonUtils2.fromJson(msg.getData().getString("shareInfoJson"), ShareInfo.class);
                            ShareChannels.findChannel(5);
                        }
                        else
                        {
                            hasShareInfo = false;
                            setShareUrl(msg.getData().getString("shareInfoUrl"));
                            msg.getData().getString("pkgName");
                            msg.getData().getString("activityName");
                        }
                        if (type.equals("QQ"))
                        {
                            shareListener.shareToQq();
                        }
                        else if (type.equals("Qzone") || type.equals("QZone"))
                        {
                            shareListener.shareToQzone();
                        }
                        else if (type.equals("WeChat"))
                        {
                            shareListener.shareToWechat();
                        }
                        else if (type.equals("WeChatTimeline"))
                        {
                            shareListener.shareToWechatTimeline();
                        }
                        else if (type.equals("SinaWeibo"))
                        {
                            shareListener.shareToWeibo();
                        }
                        else
                        {
                            shareListener.shareOther();
                        }
                    }
                }
                else if (msg.what == 20)
                {
                    // Message 20 logs a schema click together with the page URL, then loads the
                    // URL.
                    String url = msg.getData().getString("schema");
                    String pageUrl = getPageUrl();
                    if (StringUtils.isNotBlank("openSchema"))
                    {
                        getFrogLogger().log(new WebFrogDataWithSchema(pageUrl, url, "/click", "webview", "openSchema"));
                    }
                    webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 19)
                {
                    // Message 19 opens "downloadUrl" through LessonIntents, logs the click with
                    // both URLs, then loads the URL.
                    String url = msg.getData().getString("downloadUrl");
                    LessonIntents.openUrl(getActivity(), url);
                    String pageUrl = getPageUrl();
                    if (StringUtils.isNotBlank("download"))
                    {
                        getFrogLogger().log(new WebFrogDataWithDownload(pageUrl, url, "/click", "webview", "download"));
                    }
                    webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 23)
                {
                    // Message 23: with a user, calls the trigger at once with profile and trial
                    // flag. Without one, it stores the trigger for onResume and runs the context
                    // initializer with this activity.
                    if (UserManager.instance.hasUser())
                    {
                        Object[] params = new Object[]{null, UserManager.instance.getProfile(),
                                UserManager.instance.hasTrialUser()};
                        webView.loadUrl(WebAppJsInterface.buildJsUrl(msg.getData().getString("trigger"), params));
                    }
                    else
                    {
                        pendingLoadTrigger = msg.getData().getString("trigger");
                        Callbacks.getContextInitializer().invoke(getActivity());
                    }
                }
                else if (msg.what == 25)
                {
                    webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 24)
                {
                    // Message 24 only stores the callback name parsed from "args"; onResp and
                    // PayResultHandler use it later.
                    String args = msg.getData().getString("args");
                    Map<String, Object> arguments = jsBridge.parseParams(args);
                    jsCallback = (String) arguments.get("callback");

                    msg.getData().getString("map");
                    if (!msg.getData().getString("type").equals("alipay"))
                    {
                        msg.getData().getString("type").equals("weixin");
                    }
                }
                else if (msg.what == 26)
                {
                    // Message 26 loads the URL and then closes the activity.
                    webView.loadUrl(msg.getData().getString("url"));
                    finish();
                }
                else if (msg.what == 27)
                {
                    // Message 27 builds a native openWebView URL with the page URL and title
                    // encoded and hideNavigation as "true" or "false", and passes it to
                    // Callbacks.matchesString.
                    String nextUrl = msg.getData().getString("webUrl");
                    String nextTitle = msg.getData().getString("title");
		    boolean hideNavigation = msg.getData().getBoolean("hideNavigation");

		    Callbacks.matchesString(String.format("native://openWebView?url=%s&title=%s&hideNavigation=%b",
			UrlUtils.encode(nextUrl), UrlUtils.encode(nextTitle), hideNavigation));

                    webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 28)
                {
                    // Message 28 handles only type "text": it copies "content" as plain text,
                    // labelled with the app name, and loads the URL. Any other type leaves both
                    // the clipboard and the page untouched.
                    ClipboardManager clipboard = (ClipboardManager) activity.getActivity().
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    if (msg.getData().getString("type").equals("text"))
                    {
                        String text = msg.getData().getString("content");
                        clipboard.setPrimaryClip(ClipData.newPlainText(getResources().getString(ResourceIds3.string.app_name), text));
                        webView.loadUrl(msg.getData().getString("url"));
                    }
                }
                else if (msg.what == 30)
                {
                    // Message 30 is delegated to handleTrigger so that a subclass can override it.
                    handleTrigger(msg);
                }
                else if (msg.what == 32)
                {
                    activity.webView.loadUrl(msg.getData().getString("url"));
                }
                else if (msg.what == 33)
                {
                    // Message 33 only stores the trigger; onResume runs it.
                    activity.resumeTrigger = msg.getData().getString("trigger");
                }

            }

	}

    /**
     * Loads the message's trigger when it is not blank; otherwise does nothing.
     */
    protected void handleTrigger(Message msg)
    {
        String trigger = msg.getData().getString("trigger");
        if (StringUtils.isNotBlank(trigger))
        {
            webView.loadUrl(trigger);
        }
    }

    @Override
    protected final String getUrl()
    {
        String originUrl = getPageUrl();
        String var = String.format("_productId=%d&_deviceId=%d&_userId=%d", Callbacks.getResultCode(),
                DeviceInfo2.getDeviceHash(), UserManager.instance.getUserId());
        if (StringUtils.isNotBlank(originUrl))
        {
            originUrl = String.format(originUrl.contains("?") ? "%s&%s" : "%s?%s", originUrl, var);
        }
        return originUrl;
    }

    @Override
    protected final void onLoadFailed() {
        // Forces the title bar back into view after a failed load, even when the hide-navigation
        // extra had hidden it.
        super.onLoadFailed();
        getTitleBar().setVisibility(View.VISIBLE);
    }

    /**
     * The page address comes from the "url" Intent extra and is null when that extra is absent.
     */
    protected String getPageUrl()
    {
        return getIntent().getStringExtra("url");
    }

    @Override
    public int getLayoutResId()
    {
        return ResourceIds3.layout.lesson_activity_general_share_web_app;
    }

    /**
     * Creates the share agent lazily. createShareInfo returns the page-supplied info when
     * hasShareInfo is true, or else fetches it synchronously from shareUrl through ShareApi;
     * buildShareUrl returns the info's image URL.
     */
    private ShareAgent getShareAgent()
    {
        if (shareAgent == null)
        {
            shareAgent = new ShareAgent()
            {
                @Override
                public final ShareInfo createShareInfo()
                {
                    if(hasShareInfo)
                    {
                        return shareInfo;
                    }
                    return ShareApi.buildGetShareInfoApi(shareUrl).syncCall(getActivity(), new BaseDataCallback<ShareInfo>()).result;
                }

                @Override
                public final String buildShareUrl(ShareInfo shareInfo)
                {
                    return shareInfo.getImageUrl();
                }
            };
        }
        return shareAgent;
    }

    /**
     * Blank input is ignored and keeps the previous URL. A relative path gets the
     * Callbacks.getDefaultText() prefix, with a "/" added when missing, so "s/1" and "/s/1" both
     * become prefix + "/s/1". Clearing the agent's shareInfo makes the next share refetch its info
     * from the new URL.
     */
    private void setShareUrl(String shareUrl) {
	if (StringUtils.isNotBlank(shareUrl)) {
	    if (!shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")) {
		if (shareUrl.startsWith("/")) {
		    shareUrl = Callbacks.getDefaultText().invoke() + shareUrl;
		} else {
		    shareUrl = Callbacks.getDefaultText().invoke() + "/" + shareUrl;
		}
	    }
	    this.shareUrl = shareUrl;
	    getShareAgent().shareInfo = null;
	}
    }

    /**
     * Each channel first logs a click with its channel name. QQ and Weibo report success up front
     * when the page supplied info, then run their tasks on ShareAgent.executor. The WeChat and
     * save paths set shareCompleted, so the result is reported on the next resume instead.
     */
    private ShareDialogFragment2.ShareDismissListener shareListener = new ShareDialogFragment2.ShareDismissListener()
    {

	@Override
	public void shareToQq() {
	    getFrogLogger().logUrlClick(getPageUrl(), getSharePath(), "qq");
	    if (hasShareInfo) reportShareResult(true);

	    new QqShareTask(getShareAgent(), getActivity(), getActivity()).executeOnExecutor(
		ShareAgent.executor, false);
	}

	@Override
	public void shareToQzone() {
	    getFrogLogger().logUrlClick(getPageUrl(), getSharePath(), "qzone");
	    if (hasShareInfo)
	    {
		reportShareResult(true);
		// The second argument is true exactly when the page's share info has no image URL; the
		// URL-based path always passes true.
		getShareAgent().shareCurrentInfo(getActivity(), !(shareInfo.getImageUrl() != null));
	    }
	    else
	    {
		getShareAgent().shareCurrentInfo(getActivity(), true);
	    }
	}

	@Override
	public void shareToWechat() {
	    getFrogLogger().logUrlClick(getPageUrl(), getSharePath(), "wechat");

	    shareCompleted = true;
	    shareChannel = "WeChat";
	    // In screenshot mode the captured bitmap is sent as an image with the share title, and the
	    // return skips the agent-based share.
	    if (needsScreenshot) {
		screenshotCallback = new ScreenshotCallback()
		{
		    @Override
		    public void onScreenshot(Bitmap bitmap)
		    {
			WeChatShare.shareImage(bitmap, shareInfo.getTitle());
		    }
		};
		requestCapture();
		return;
	    }

	    if (hasShareInfo)
	    {
		getShareAgent().shareToWechat(getActivity(), !(shareInfo.getImageUrl() != null));
	    }
	    else
	    {
		getShareAgent().shareToWechat(getActivity(), true);
	    }
	}

	@Override
	public void shareToWechatTimeline() {
	    getFrogLogger().logUrlClick(getPageUrl(), getSharePath(), "moments");
	    shareCompleted = true;
	    shareChannel = "WeChatTimeline";
	    if (needsScreenshot) {
		screenshotCallback = new ScreenshotCallback()
		{
		    @Override
		    public void onScreenshot(Bitmap bitmap)
		    {
			// 高度超过900时按比例缩小
			if (bitmap.getHeight() > 900) {
			    Bitmap shareMap;
			    // Keeps the aspect ratio at a height of 900: a 1000×2000 capture gives width
			    // 1000*900/2000 = 450, so a 450×900 image is shared.
			    int width = bitmap.getWidth() * 900 / bitmap.getHeight();
			    shareMap = Bitmap.createScaledBitmap(bitmap, width, 900, true);

			    WeChatShare.shareImageToTimeline(shareMap, shareInfo.getTitle());
			} else {
			    WeChatShare.shareImageToTimeline(bitmap, shareInfo.getTitle());
			}
		    }
		};
		requestCapture();
		return;
	    }

	    if (hasShareInfo)
	    {
		getShareAgent().shareToWechatTimeline(getActivity(), !(shareInfo.getImageUrl() != null));
	    }
	    else
	    {
		getShareAgent().shareToWechatTimeline(getActivity(), true);
	    }
	}

	@Override
	public void shareToWeibo() {
	    getFrogLogger().logUrlClick(getPageUrl(), getSharePath(), "weibo");
	    if (hasShareInfo) reportShareResult(true);
	    new WeiboShareTask(getShareAgent(), getActivity(), getActivity()).executeOnExecutor(
		ShareAgent.executor, false);
	}

	@Override
	public void saveImage() {
	    // Sets channel "Download" and shareCompleted so that startDownload's callback reports the
	    // save result to the page.
	    super.saveImage();
	    shareCompleted=true;
	    shareChannel = "Download";
	    startDownload();
	}

	@Override
	public String getShareKey() {
	    return getSimpleClassName();
	}

	@Override
	public void onDismissed() {
	    // Reports a result with an empty channel only for dialogs opened by message 15 without a
	    // type.
	    if (multiShare)
	    {
		shareChannel = "";
		reportShareResult(true);
	    }
	}

    };

    private void showShareDialog()
    {
        getFrogLogger().logUrlClick(getPageUrl(), getSimpleClassName(), "share");
        // Only attaches shareListener to the dialog fragment; the dialog's channel buttons then
        // call back into it.
        delegate.obtainFragment(ShareDialogFragment2.class, null).setListener(shareListener);
    }

    private void requestCapture()
    {
        // Builds a capture request whose callback is shareTrigger with a null argument and whose
        // rectangle is rectRatios, and passes it through the same path that page-initiated
        // captures use.
        CaptureBean bean = new CaptureBean();
        Object[] params = new Object[]{null};
        bean.callback = WebAppJsInterface.buildJsUrl(shareTrigger, params);
        bean.setRectRatios(rectRatios);
        onCapture(bean);
    }

    private void reportShareResult(boolean status)
    {
        // Sends status 1 for success or 0 for failure, together with shareChannel; the URL is null
        // when no share trigger is set.
        String url = StringUtils.isNotBlank(shareTrigger)?  WebAppJsInterface.buildJsUrl(shareTrigger, new Object[]{null, new ShareResult(status?1:0, shareChannel)}):null;
        webView.loadUrl(url);
    }

    interface ScreenshotCallback
    {
        void onScreenshot(Bitmap bitmap);
    }

    /**
     * Captures the page, saves the bitmap as a PNG in a folder on external storage, adds it to the
     * gallery and requests a media scan, then toasts the outcome. The result goes back to the page
     * only when shareCompleted is set and the channel is "Download", which the saveImage path
     * sets. Message 14's "Download" path calls this directly and does not set them.
     */
    private void startDownload()
    {
        screenshotCallback = new ScreenshotCallback()
        {
            @Override
            public void onScreenshot(Bitmap bitmap)
            {
                boolean succeeded = true;
                if (bitmap != null) {
                    Context context = getActivity();
                    boolean isSuccess = true;
                    boolean saved = false;
                    // 要保存的文件名
                    String fileName = String.format("image_%d.png", System.currentTimeMillis());
                    // 需要将图片保存到的路径
                    File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZebraEnglish");
                    // If creating the folder fails, isSuccess stays false and the save is reported
                    // as failed even if later steps work.
                    if (!rootFile.exists()) {
                        // 判断该路径是否存在,如果不存在则创建
                        isSuccess = rootFile.mkdir();
                    }

                    File bmpFile = new File(rootFile, fileName);
                    FileOutputStream fileout = null;
                    try {
                        fileout = new FileOutputStream(bmpFile);
                        // PNG is lossless, so Android ignores the quality value of 90 for this
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileout);
                        fileout.flush();
                        fileout.close();
                    } catch (Exception e) {
                        isSuccess = false;
                    } finally {
                        if (fileout != null) {
                            try {
                                fileout.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // 将该图片添加到手机的图库中
                    try {
                        // Copies the file into the gallery; saved becomes true only if this call
                        // does not throw and every earlier step succeeded.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmpFile.getAbsolutePath(), fileName, null);
                        saved = isSuccess;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The scan broadcast is sent whether or not the gallery insert worked.
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(bmpFile)));
                    if (saved) {
                        ToastUtils2.showShort("已保存到ZebraEnglish文件夹");
                    } else {
                        ToastUtils2.showShort("保存失败");
                    }
                } else {
                    // A null capture gives no toast; a failure is reported only if the Download
                    // gate below passes.
                    succeeded = false;
                }

                if (shareCompleted && shareChannel.equals("Download"))
                {
                    reportShareResult(succeeded);
                }
            }
        };
        requestCapture();
    }

    /**
     * When visible, the right item becomes a padded share icon and rightTrigger is cleared, so a
     * right click opens the share dialog. When hidden, its drawable is removed and the item is
     * gone.
     */
    private void onControllerVisibilityChanged(boolean visible) {
	getTitleBar().setRightText("");
	if (visible) {
	    styleNavItem(false, false);
	    getTitleBar().setRightVisibility(View.VISIBLE);
	    getTitleBar().getRightView().setCompoundDrawablesWithIntrinsicBounds(
		ResourceIds3.drawable.lesson_icon_share, 0, 0, 0);
	    ((CheckedTextView) getTitleBar().getRightView()).setPadding(
		SpacingConstants.marginSmall, SpacingConstants.marginSmall,
		SpacingConstants.marginSmall, SpacingConstants.marginSmall);
	    rightTrigger = "";
	} else {
	    getTitleBar().setRightDrawableId(0);
	    getTitleBar().setRightVisibility(View.GONE);
	}
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger3.debug(this,"weixin req "+ baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                webView.loadUrl(WebAppJsInterface.buildJsUrl(jsCallback, new Object[]{null, "0"}));
                break;
            case BaseResp.ErrCode.ERR_COMM:
                webView.loadUrl(WebAppJsInterface.buildJsUrl(jsCallback, new Object[]{"1"}));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                webView.loadUrl(WebAppJsInterface.buildJsUrl(jsCallback, new Object[]{"2"}));
                break;
            default:
                webView.loadUrl(WebAppJsInterface.buildJsUrl(jsCallback, new Object[]{"1"}));
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     * The web view and jsCallback are read again for every message.
     */
    static final class PayResultHandler extends Handler {
	private WeakReference<Activity> activityRef;

	PayResultHandler(Activity activity) {
	    activityRef = new WeakReference<>(activity);
	}

	private WebView getWebView() {
	    // Both getters fall back (null web view, empty callback) when the activity has been
	    // collected or is not this class.
	    return activityRef.get() != null && activityRef.get() instanceof GeneralShareWebAppActivity
		   ? ((GeneralShareWebAppActivity) activityRef.get()).webView : null;
	}

	private String getJsCallback() {
	    return activityRef.get() != null && activityRef.get() instanceof GeneralShareWebAppActivity ?
		   ((GeneralShareWebAppActivity) activityRef.get()).jsCallback : "";
	}

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
		case 1:
		    // A result arriving after the web view is gone is dropped.
		    if (getWebView() == null) {
			return;
		    }
		    Map<String, String> result = (Map<String, String>) msg.obj;
		    result.get("result");
		    String resultStatus = result.get("resultStatus");
		    if (TextUtils.equals(resultStatus, "9000")) {
			// 判断resultStatus 为9000则代表支付成功
			Logger3.debug(getClass().getName(), "支付宝支付成功");
			getWebView().loadUrl(WebAppJsInterface.buildJsUrl(getJsCallback(), new Object[]{null, "0"}));
		    } else if (TextUtils.equals(resultStatus, "6001")) {
			// 判断resultStatus 为"6001"则代表取消支付
			getWebView().loadUrl(WebAppJsInterface.buildJsUrl(getJsCallback(), new Object[]{"2"}));
		    } else if (TextUtils.equals(resultStatus, "8000")){
			// This status sends a message string in the error slot rather than one of the numeric
			// codes.
			getWebView().loadUrl(WebAppJsInterface.buildJsUrl(getJsCallback(), new Object[]{"支付结果确认中"}));
		    } else {
			Logger3.error(getClass().getName(), "支付失败");
			getWebView().loadUrl(WebAppJsInterface.buildJsUrl(getJsCallback(), new Object[]{"1"}));
		    }
		    break;
		case 2:
		    // Message 2 only logs its payload.
		    Logger3.debug(getClass().getName(), "检查结果为：" + msg.obj);
		    break;
		default:
		    break;
	    }
	}
    }
    
    private PageController shareHelper;
    private PayResultHandler handler = new PayResultHandler(getActivity());
    /**
     * Set only in onDismiss; until then, pending choose, camera and upload results are held back.
     */
    private boolean pageLoaded = false;
    /**
     * Creates the PageController lazily with its state, callback and click listeners. The image,
     * camera, upload and activity-result paths all call it to make sure the controller exists.
     */
    @NonNull
    private PageController getShareHelper()
    {
        if (shareHelper == null)
        {
            shareHelper = new PageController(getActivity());
            shareHelper.setStateListener(dialogListener);
            shareHelper.setCallbackListener(dialogStateListener);
            shareHelper.setClickListener(dialogDismissListener);
        }
        return shareHelper;
    }

    @Override
    public final void onDismiss()
    {
        // From here on, pending image results can be delivered to the page.
        pageLoaded = true;

        if (pageLoaded && chooseImageBean != null && pendingChooseResult != null)
        {
            // An empty JSON array means nothing was chosen; it is sent with error "error" together
            // with the empty result.
            boolean isEmpty = TextUtils.equals(pendingChooseResult, "[]");
            invokeJsCallback(chooseImageBean.getTrigger(), isEmpty ? "error" : null, pendingChooseResult);
            // Clearing the bean and the result makes each choice delivered once.
            chooseImageBean = null;
            pendingChooseResult = null;
        }

        if (pageLoaded && cameraBean != null && pendingCameraResult != null)
        {
            boolean isEmpty = TextUtils.equals(pendingCameraResult, "[]");
            // Camera results follow the same rule: "[]" sends an error, and both fields are
            // cleared after delivery.
            invokeJsCallback(cameraBean.getTrigger(), isEmpty ? "error" : null, pendingCameraResult);
            cameraBean = null;
            pendingCameraResult = null;
        }
    }

    /**
     * Ignores a null bean and returns silently when the web view size is unknown; an invalid
     * rectangle sends error "error" with "{}". Fractions become pixels with a floor for the origin
     * and a ceiling for the size, so [0.1, 0.2, 0.5, 0.5] on 1080×1920 gives x=108, y=384,
     * width=540, height=960.
     */
    @Override
    public final void onCapture(CaptureBean bean)
    {
        if (bean == null)
        {
            return;
        }

        float[] rectRatios = bean.getRectRatios();
        int[] webViewSize = WebViewUtils.getWebViewSize(webView);
        if (webViewSize == null)
            return;
        int webWidth = webViewSize[0];
        int webHeight = webViewSize[1];
        rectRatios = normalizeRect(rectRatios);
        if (rectRatios == null)
        {
            invokeJsCallback(bean.callback, "error", "{}");
            return;
        }

        int x = (int) Math.floor(rectRatios[0] * webWidth);
        int y = (int) Math.floor(rectRatios[1] * webHeight);
        int width = (int) Math.ceil(rectRatios[2] * webWidth);
        int height = (int) Math.ceil(rectRatios[3] * webHeight);

        // The host passes the bitmap to screenshotCallback when one is set, and routes script
        // results through invokeJsCallback with no error.
        final ScreenCaptureHelper helper = new ScreenCaptureHelper(new ScreenCaptureHelper.CaptureHost()
        {
             @Override
            public FragmentHelper2 getHost()
            {
                return delegate;
            }

             @Override
            public WebView getWebView()
            {
                return webView;
            }

             @Override
            public void onCaptured(Bitmap bitmap)
            {
                if (screenshotCallback != null)
                    screenshotCallback.onScreenshot(bitmap);
            }

             @Override
            public void evaluateCallback(String jsCallback, String result)
            {
                invokeJsCallback(jsCallback, null, result);
            }
        });
        helper.captureWebView(x, y, width, height, bean);
    }

    /**
     * A null rectangle means the full view. Wrong length, non-positive size, or an origin outside
     * [0, 1) is rejected with null. Width and height are each capped at 1 in the caller's own
     * array, so [0, 0, 1.5, 0.8] becomes [0, 0, 1, 0.8]; the origin plus the size is not checked.
     */
    private static float[] normalizeRect(float[] rectRatio)
    {
        if (rectRatio == null)
        {
            return new float[]{0, 0, 1, 1};
        }
        else if (rectRatio.length != 4 || rectRatio[2] <= 0 || rectRatio[3] <= 0 ||
                rectRatio[0] < 0 || rectRatio[0] >= 1 || rectRatio[1] < 0 || rectRatio[1] >= 1)
        {
            return null;
        }

        if (rectRatio[2] > 1)
        {
            rectRatio[2] = 1;
        }
        if (rectRatio[3] > 1)
        {
            rectRatio[3] = 1;
        }
        return rectRatio;
    }

    /**
     * Depends on jsBridge, which hideWebView creates.
     */
    public final void invokeJsCallback(String trigger, String error, String result)
    {
        jsBridge.invokeCallback(trigger, error, result);
    }

    /**
     * Share outcome passed as the second parameter of the share trigger: status 1 for success or 0
     * for failure, and type set to the channel name.
     */
    static class ShareResult extends BaseData
    {

        private int status;
        private String type;

        public ShareResult(int status, String type)
        {
            this.status = status;
            this.type = type;
        }

    }
    
    /**
     * Results waiting for pageLoaded before they go to the page, paired with the beans whose
     * triggers receive them.
     */
    private String pendingChooseResult;
    private ChooseImageBean chooseImageBean;
    private String pendingCameraResult;
    private CameraBean cameraBean;
    private UploadImageBean uploadImageBean;

    @Override
    public final void onPreviewImage(PreviewImageBean imageBean)
    {
        // A null preview request is ignored; otherwise the request only makes sure the controller
        // exists.
        if (imageBean == null)
        {
            return;
        }

        getShareHelper();
    }

    @Override
    public final void onChooseImage(ChooseImageBean imageBean)
    {
        // Stores the request so onDismiss can answer its trigger later.
        chooseImageBean = imageBean;

        getShareHelper();
    }

    @Override
    public final void onCamera(CameraBean bean)
    {
        cameraBean = bean;

        getShareHelper();
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms)
    {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms)
    {
        super.onPermissionsDenied(requestCode, perms);

        // Only request code 4 shows the permission dialog, with that code passed under
        // "permission.request.code"; other denials are left to the base class.
        if (requestCode == 4)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("permission.request.code", requestCode);
            delegate.showFragment(PermissionDialogFragment.class, bundle);
        }
    }

    @Override
    public final void onUploadImage(UploadImageBean imageBean)
    {
        // Stores the upload so dialogDismissListener can answer its trigger.
        uploadImageBean = imageBean;

        final PageController helper = getShareHelper();

        // A blank path or a missing file goes straight to the controller's click listener, which
        // sends the error callback when pageLoaded is set.
        if (TextUtils.isEmpty(imageBean.getLocalPath()))
        {
            if (helper.clickListener != null)
            {
                helper.clickListener.onClick();
            }
            return;
        }

        File file = new File(imageBean.getLocalPath());
        if (!file.exists())
        {
            if (helper.clickListener != null)
            {
                helper.clickListener.onClick();
            }
            return;
        }

        imageBean.isShowProgressTips();
    }

    private PageController.StateListener dialogListener = new PageController.StateListener()
    {};
    private PageController.CallbackListener dialogStateListener = new PageController.CallbackListener()
    {};
    /**
     * If an upload is pending once pageLoaded is set, sends its trigger error "error" with result
     * "{}" and then clears the upload, so it fails only once.
     */
    private PageController.ClickListener dialogDismissListener = new PageController.ClickListener()
    {
        @Override
        public final void onClick()
        {
            if (pageLoaded && uploadImageBean != null)
            {
                String error = "{}";
                String result = TextUtils.equals(error, "{}")
                                ? "error" : null;
                invokeJsCallback(uploadImageBean.getTrigger(), result, error);
                uploadImageBean = null;
            }
        }
    };

}
