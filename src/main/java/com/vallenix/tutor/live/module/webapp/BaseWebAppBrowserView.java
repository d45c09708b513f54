/*
 * Hosts a web app in a WebView and acts as the native side of its JS bridge. Calls from the page
 * arrive through the WebAppJsCallback methods and onEvent, where they are logged, turned into
 * toasts or dialogs, or passed on to a WebAppCallback; most handlers do little more than log while
 * no callback is set. Native calls into the page go through callJsFunction, which Base64-wraps a
 * JSON argument into a javascript: URL on window.WebAppApi, or through evalJs on the lazily built
 * WebAppInterface. After the page reports READY, a two-second request loop keeps a versioned list
 * of hitable areas current, and onInterceptTouchEvent uses that list to decide which presses reach
 * the WebView. Subclasses create webView and supply the logger name.
 */
package com.vallenix.tutor.live.module.webapp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.tutor.live.module.webapp.jsinterface.WebAppInterface;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.DialogBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ForumEnableBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.H5Bean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.H5WebAppBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RegisterEventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SetOnProtoBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SetOnSimulateEndBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.StrokePageVisibleBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ToastBean;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogData;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogHelper;
import com.vallenix.tutor.live.module.webapp.mvp.WebAppPresenter;
import com.vallenix.tutor.live.webview.BaseLiveWebView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jivesoftware.smack.util.Base64;

import unnamed.DialogUtils;
import unnamed.EventLogger;
import unnamed.LoggerFactory;
import unnamed.JsonUtils;
import unnamed.ReleaseTask;
import unnamed.StrUtils;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.WebAppBrowserManager;
import unnamed.WebAppJsCallback;
import unnamed.WebViewConfigurer;

/**
 * Web App Browser FrameLayout.
 * <p>
 * Hosts a web app and handles the calls it makes through the js interface.
 */
public abstract class BaseWebAppBrowserView extends FrameLayout implements WebAppJsCallback {
    protected final static String logTag = "BaseWebAppBrowserView";

    /**
     * Static so a WebView can be wired to an interface without this view; a null view is ignored.
     * File URL access is enabled after the shared configuration, so these settings apply on top of
     * whatever WebViewConfigurer sets.
     */
    public static void bindWebView(BaseLiveWebView webView, WebAppInterface webAppInterface) {
        if (webView == null) return;
        WebViewConfigurer.configure(webView, webAppInterface);
        webView.setAllowFileAccessFromFileURLs(true);
        webView.setAllowUniversalAccessFromFileURLs(true);
    }

    protected WebAppInterface webAppInterface;
    protected BaseLiveWebView webView;
    @Nullable
    protected WebAppCallback callback;
    /**
     * getLoggerName() runs here, during the base class's field initialisation and before any
     * subclass field is assigned, so implementations must return a value without relying on their
     * own fields.
     */
    protected EventLogger logger = LoggerFactory.getLogger(getLoggerName());
    /**
     * Wraps the same logger; logEvent and the LOG_CREATED branch set episode and page on it before
     * each use.
     */
    private WebAppLogHelper logHelper = new WebAppLogHelper(logger);

    @Nullable
    private SetOnProtoBean protoBean;
    @Nullable
    private SetOnSimulateEndBean simulateEndBean;

    /**
     * Version of the stored hitable areas; starting at -1 lets the first update with any id of 0
     * or more be accepted.
     */
    private int hitableAreasVersion = -1;
    /**
     * Null until the first accepted update; while null, presses are not filtered by area.
     */
    private List<EventBean.HitableArea> hitableAreas;

    private Handler handler = new Handler();
    /**
     * 类似心跳, 让 WebApp 更新 "可点击区域".
     * <p/>
     * webapp 通过一组矩形告知可点击的区域, 区域以外的按下事件不交给 webview;
     * <p/>
     * 收到 HITABLE_AREAS_UPDATED 后会重新 schedule 一次 getAllHitableAreas 请求.
     */
    private Runnable hitableAreasRequest = new Runnable() {
        @Override
        public final void run() {
            callJsFunction("getAllHitableAreas", null);
        }
    };

    /**
     * Removing any pending request first keeps at most one queued, so repeated updates push the
     * next request back to 2 s after the latest one instead of stacking requests.
     */
    public void scheduleHitableAreasRequest() {
        cancelHitableAreasRequest();

        handler.postDelayed(hitableAreasRequest, 2_000);
    }

    public void cancelHitableAreasRequest() {
        handler.removeCallbacks(hitableAreasRequest);
    }

    public BaseWebAppBrowserView(Context context) {
        this(context, null);
    }

    public BaseWebAppBrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebAppBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created on first use and bound to whatever webView holds at that moment; later calls return
     * the same instance.
     */
    public WebAppInterface getWebAppInterface() {
        if (webAppInterface == null) {
            webAppInterface = new WebAppInterface(webView);
            webAppInterface.setWebAppApiDelegate(this);
        }

        return webAppInterface;
    }

    public void setCallback(@Nullable WebAppCallback callback) {
        this.callback = callback;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public BaseLiveWebView getWebView() {
        return webView;
    }

    @Override
    public final void onEvent(EventBean bean) {
        // Events with a missing or unrecognised name are dropped without a lifecycle log entry.
        if (bean == null || bean.eventName == null) return;

        Log.d(logTag, "onEventEmit: bean : " + bean.toString());

        EventBean.WebEmit event = EventBean.WebEmit.eventNameOf(bean.eventName);
        if (event == null) return;
        switch (event) {
            case JS_READY:
                logEvent("onJsReady");
                if (this.callback != null) {
                    this.callback.onJsReady();
                }
                break;
            case READY:
                handleReady();
                break;
            case CLOSE:
                logEvent("onClose");
                // CLOSE goes through destroyView, which tells the page to destroy and defers
                // release, while END below hands the view to the manager at once.
                destroyView();
                break;
            case END:
                logEvent("onEnd");
                WebAppBrowserManager.getInstance().release(this);
                break;
            case LOG_CREATED:
                EventBean.LogEventData logEvent = bean.parseLogEventData();
                // This return leaves onEvent; since nothing follows the switch, it has the same
                // effect as break.
                if (logEvent == null) return;
                if (logEvent.isDebug()) {
                    Log.d(logTag, logEvent.getContent());
                } else {
                    String logContent = logEvent.getContent();
                    // Non-debug page logs are dropped when there is no callback to supply episode
                    // and page.
                    if (callback == null || logger == null) return;
                    WebAppLogHelper helper =
                            logHelper.setEpisodeAndPage(callback.getEpisodeId(), callback.getKeynotePageIndex());
                    if (helper.logger != null) {
                        helper.logger.extra("episodeId", helper.episodeId)
                                .extra("keynotePageIndex", helper.keynotePageIndex)
                                .extra("webAppLog", JsonUtils.toJson(new WebAppLogData.LogCreated(logContent)))
                                .warn("logCreated");
                    }
                }
                break;
            case CLEAR_LOCAL_FILE:
                logEvent("onClearLocalWebAppFile");
                Log.d(logTag, "onClearLocalWebAppFile");
                if (callback != null) {
                    callback.onClearLocalFile();
                }
                break;
            case HITABLE_AREAS_UPDATED:
                EventBean.HitableAreasUpdatedEventData updatedEventData = bean.parseHitableAreasUpdatedEventData();
                Log.i("webapp", "hitable " + updatedEventData);
                // Only a strictly newer id replaces the areas: with version 3 stored, an update
                // with id 2 or 3 is ignored and id 4 is taken. A null payload keeps the old areas.
                if (updatedEventData != null && updatedEventData.id > hitableAreasVersion) {
                    hitableAreasVersion = updatedEventData.id;
                    hitableAreas = updatedEventData.areas;
                }
                // The next request is scheduled whether or not this update was accepted, so once
                // started the loop keeps running until cancelled.
                scheduleHitableAreasRequest();
                break;
        }
    }

    protected void handleReady() {
        logEvent("onReady");
        // The page is told it is active before the area loop starts and before the callback hears
        // that it is ready.
        emit(EventBean.createEvent("active", "{}"));
        scheduleHitableAreasRequest();
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public final void setStrokePageVisible(StrokePageVisibleBean bean) {
        logEvent("onStrokePageVisibleToggled");
        if (bean == null) return;
        Log.d(logTag, "onStrokePageVisibleToggled: " + bean.toString());
        if (callback != null) {
            callback.onStrokePageVisibleToggled(bean);
        }
    }

    @Override
    public final void setForumEnabled(ForumEnableBean bean) {
        logEvent("onForumEnableToggled");
        if (bean == null) return;
        Log.d(logTag, "onForumEnableToggled: " + bean.toString());
        if (callback != null) {
            callback.onForumEnableToggled(bean);
        }
    }

    @Override
    public final void showToast(ToastBean bean) {
        logEvent("onToast");
        if (bean != null && StrUtils.isNotBlank(bean.getContent())) {
            getContext();
            ToastHelper.show(bean.getContent());
        }
    }

    @Override
    public final void openH5(H5Bean h5Bean) {
        logEvent("onLoadH5");
        if (h5Bean == null || StrUtils.isBlank(h5Bean.getUrl())) {
            return;
        }
        Log.d(logTag, "onLoadH5: url = " + h5Bean.getUrl());

        if (this.callback != null) {
            this.callback.onLoadUrl(h5Bean.getUrl());
        }
    }

    @Override
    public final void openH5WebApp(H5WebAppBean bean) {
        logEvent("onLoadH5WebApp");
        if (bean == null || !bean.isValid()) {
            return;
        }

        Log.d(logTag, "onLoadH5WebApp: url = " + bean.getUrl());

        if (this.callback != null) {
            bean.getUrl();
            bean.getParams();
            this.callback.onH5WebAppLoaded();
        }
    }

    @Override
    public final void onClose() {
        logEvent("onRequest");
    }

    @Override
    public final String getName() {
        return callback != null ? callback.getPageName() : null;
    }

    @Override
    public final void showDialog(final DialogBean bean) {
        if (bean == null || getContext() == null) {
            return;
        }
        DialogUtils.newAlertBuilder(getContext())
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setCancelable(true)
                .setPositiveButton(new Function1<DialogInterface, Unit>() {
                    @Override
                    public final Unit invoke(DialogInterface dialog) {
                        dialog.dismiss();
                        // Each button closes the dialog and then runs the page handler named in
                        // the bean, with an empty JSON object as argument.
                        getWebAppInterface().evalJs(bean.onConfirm, null, "{}");
                        return Unit.INSTANCE;
                    }
                }, bean.confirmButtonText)
                .setNegativeButton(new Function1<DialogInterface, Unit>() {
                    @Override
                    public final Unit invoke(DialogInterface dialog) {
                        dialog.dismiss();
                        getWebAppInterface().evalJs(bean.onCancel, null, "{}");
                        return Unit.INSTANCE;
                    }
                }, bean.cancelButtonText)
                .show();
    }

    @Override
    public final void setOnProto(@Nullable SetOnProtoBean protoBean) {
        this.protoBean = protoBean;
        // Binding happens only here: if no callback is set when the page calls this, the bean is
        // stored but no listener is bound, and setting a callback later does not bind it.
        if (callback != null) {
            if (protoBean != null) {
                callback.bindProtoListener(protoListener);
            } else {
                callback.bindProtoListener((WebAppPresenter.ProtoListener) null);
            }
        }
    }

    /**
     * Reads protoBean at call time, so a later setOnProto changes which signals are accepted and
     * which trigger runs, without rebinding.
     */
    private WebAppPresenter.ProtoListener protoListener = new WebAppPresenter.ProtoListener() {
        @Override
        public boolean accepts(int signal) {
            // A signal is taken only if it is in the bean's type list; with no bean, nothing is
            // accepted.
            return protoBean != null && protoBean.getTypes().contains(signal);
        }

        @Override
        public void onProto(byte[] data) {
            if (protoBean == null) return;

            BaseWebAppBrowserView.this.getWebAppInterface()
                    .evalJs(protoBean.getTrigger(), null,
                            JsonUtils.toJson(data));
        }
    };

    @Override
    public final void setOnSimulateEnd(@Nullable SetOnSimulateEndBean simulateEndBean) {
        this.simulateEndBean = simulateEndBean;
        if (callback != null) {
            if (simulateEndBean != null) {
                callback.bindSimulateEndListener(simulateEndListener);
            } else {
                callback.bindSimulateEndListener((WebAppPresenter.SimulateEndListener) null);
            }
        }
    }

    /**
     * Same pattern as protoListener: the bean is read when the end fires, and a null bean makes
     * the call a no-op.
     */
    private WebAppPresenter.SimulateEndListener simulateEndListener = new WebAppPresenter.SimulateEndListener() {
        @Override
        public void onSimulateEnd() {
            if (simulateEndBean == null) return;
            BaseWebAppBrowserView.this.getWebAppInterface()
                    .evalJs(simulateEndBean.getTrigger(), null, "{}");
        }
    };

    @Override
    public final void registerEvent(@Nullable RegisterEventBean registerEventBean) {
        if (callback != null && registerEventBean != null) {
            callback.onRegisterEvent(registerEventBean);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the initial press is filtered; the rest of a gesture, and every event when there is
        // no WebView, use FrameLayout's default.
        if (webView == null || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean allowDrag = true;
        if (hitableAreas != null) {
            // Coordinates become fractions of the WebView size so they can be compared with the
            // areas; for example, a press at x 300 on a 1200 px wide WebView gives 0.25.
            double xRatio = ev.getX() / webView.getWidth();
            double yRatio = ev.getY() / webView.getHeight();
            allowDrag = false;
            for (EventBean.HitableArea area : hitableAreas) {
                if (area.contains(xRatio, yRatio)) {
                    allowDrag = true;
                    break;
                }
            }
        } else {
            logger.warn("hitableAreasIsNull");
        }
        // Returning true takes the press away from the WebView. That happens only when areas are
        // known and the press lies in none of them; inside an area, or with no areas yet, the
        // WebView receives it.
        return !allowDrag;
    }

    /**
     * Lets subclasses bypass the hitable-area check and fall back to FrameLayout's plain
     * behaviour.
     */
    protected final boolean superInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    protected final <T> void callJsFunction(String functionName, T jsonArg) {
        String jsCode = null;
        if (!StrUtils.isBlank(functionName)) {
            String param = "";
            if (jsonArg != null) {
                // The JSON travels Base64-encoded so its quotes cannot break the quoted string in
                // the script, and any newlines the encoder inserts are removed so the URL stays on
                // one line.
                param = Base64.encodeBytes(JsonUtils.toJson(jsonArg).getBytes());
                if (param.contains("\n")) {
                    param = param.replaceAll("\n", "");
                }
            }
            // For example, callJsFunction("getAllHitableAreas", null) loads
            // javascript:if(window.WebAppApi.getAllHitableAreas){window.WebAppApi.getAllHitableAreas("")},
            // which calls the function only if the page defines it.
            jsCode = String.format("javascript:if(window.WebAppApi.%s){window.WebAppApi.%s(\"%s\")}", functionName, functionName, param);
        }
        // A blank function name leaves jsCode null, so nothing is loaded.
        if (!StrUtils.isEmpty(jsCode) && this.webView != null) {
            this.webView.loadUrl(jsCode);
        }
    }

    public final <T> void emit(T event) {
        logEvent("emit");
        callJsFunction("emit", event);
    }

    public void destroyView() {
        WebAppBrowserManager manager = WebAppBrowserManager.getInstance();
        // The view is queued for release and a ReleaseTask is posted five seconds out before the
        // destroy event is sent to the page.
        manager.pendingReleaseViews.add(this);
        manager.handler.postDelayed(new ReleaseTask(manager, this), 5000L);
        emit(EventBean.createEvent("destroy", "{}"));
    }

    public final void releaseWebView() {
        // Stops the area loop first so no queued request stays pending after the WebView is gone.
        cancelHitableAreasRequest();

        if (webView != null) {
            // The WebView must still have a ViewGroup parent here, because the cast and removeView
            // below run without a check.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // With the field null, loadUrl, callJsFunction and the hit-area touch filtering become
            // no-ops afterwards.
            webView = null;
        }
    }

    private void logEvent(String sub) {
        // Lifecycle entries are written only when a callback can supply the episode id and keynote
        // page index.
        if (this.callback != null && logger != null) {
            logHelper.setEpisodeAndPage(callback.getEpisodeId(), callback.getKeynotePageIndex())
                    .logLifeCycle(sub);
        }
    }

    protected abstract String getLoggerName();

    /**
     * Hooks default to no-ops so users override only the events they need; the four abstract
     * getters feed logging, getName and the mode checks.
     */
    public static abstract class WebAppCallback {
        public void onReady() {
        }

        public void onClearLocalFile() {
        }

        public void onJsReady() {
        }

        public void onForumEnableToggled(ForumEnableBean bean) {
        }

        public void onStrokePageVisibleToggled(StrokePageVisibleBean bean) {
        }

        public void onLoadUrl(String url) {
        }

        public void onH5WebAppLoaded() {
        }

        public void bindSimulateEndListener(@Nullable WebAppPresenter.SimulateEndListener listener) {
        }

        public void bindProtoListener(@Nullable WebAppPresenter.ProtoListener listener) {
        }

        public void onRegisterEvent(@NonNull RegisterEventBean bean) {
        }

        public void onDetached() {
        }

        public abstract int getEpisodeId();

        public abstract int getKeynotePageIndex();

        public abstract String getMode();

        public abstract String getPageName();
    }
}
