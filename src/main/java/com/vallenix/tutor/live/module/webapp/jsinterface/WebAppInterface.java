/*
 * Exposes native operations to a web app's page. Each exposed method takes one string, which
 * parseBean turns into a typed bean. Most methods then hand the bean to the WebAppJsCallback
 * delegate inside run. Audio, table, timestamp and supported-API calls instead act on the bean
 * directly. Replies return to the page through evalJs, with the bean's callback name, an error
 * argument and a result string. While no delegate is set, calls meant for it are dropped.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface;

import android.support.annotation.UiThread;
import android.webkit.JavascriptInterface;

import com.vallenix.tutor.live.module.webapp.database.KeyValue;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.AudioInfoBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.AudioOptionsBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.DeleteValueBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.DialogBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ForumEnableBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.GetValueBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.H5Bean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.H5WebAppBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.PutValueBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RegisterEventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RequestBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RoomInfoBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SetOnProtoBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SetOnSimulateEndBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.StrokePageVisibleBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.SupportedApiBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.TableBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.TimeStampBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ToastBean;
import com.vallenix.tutor.live.module.webkits.jsinterface.LiveWebViewInterface;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;
import com.vallenix.tutor.live.webview.BaseLiveWebView;
import com.vallenix.tutor.live.webview.LiveBrowser;

import java.util.List;

import unnamed.WebAppJsCallback;

/**
 * JavaScript interface for web apps, forwarding calls to WebAppJsCallback
 */

public class WebAppInterface extends LiveWebViewInterface implements LiveBrowser.JavascriptBridge {

    /**
     * Called on the UI thread. Keeps the WebView that invokeWebviewLoadUrl drives.
     */
    @UiThread
    public WebAppInterface(BaseLiveWebView webAppWebview) {
        this.webAppWebview = webAppWebview;
    }

    /**
     * Read inside each posted runnable, so a delegate set or cleared between calls is used by the
     * next one. Null until setWebAppApiDelegate is called.
     */
    private WebAppJsCallback webAppApiDelegate;
    private BaseLiveWebView webAppWebview;

    public void setWebAppApiDelegate(WebAppJsCallback delegate) {
        this.webAppApiDelegate = delegate;
    }

    /**
     * Any exception from loadUrl is swallowed, so the caller never learns that a load failed.
     */
    @Override
    public void invokeWebviewLoadUrl(String url) {
        try {
            webAppWebview.loadUrl(url);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void emit(String params) {
        final EventBean bean = parseBean(params, EventBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.onEvent(bean);
                }
            }
        });

        // Acknowledges the page at once, without waiting for the delegate to handle the event. No
        // reply is sent when the bean is null.
        end(bean);
    }

    /**
     * Like the other delegate calls, this posts the bean and sends no reply to the page.
     */
    @JavascriptInterface
    public void toggleStrokePageVisible(String params) {
        final StrokePageVisibleBean bean = parseBean(params, StrokePageVisibleBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.setStrokePageVisible(bean);
                }
            }
        });
    }

    @JavascriptInterface
    public void toggleForumEnabled(String params) {
        final ForumEnableBean bean = parseBean(params, ForumEnableBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.setForumEnabled(bean);
                }
            }
        });
    }

    @JavascriptInterface
    public void request(final String params) {
        final RequestBean requestBean = parseBean(params, RequestBean.class, false);

        // The bean performs the request itself. Its result callback forwards the error and result
        // strings to the page callback named in the bean.
        if (requestBean != null) {
            final RequestBean.ResponseCallback callback = new RequestBean.ResponseCallback() {
                @Override
                public void onResult(String err, String result) {
                    evalJs(requestBean.callback, err, result);
                }
            };

            requestBean.handleRequest(callback);
        }

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.onClose();
                }
            }
        });
    }

    @JavascriptInterface
    public void toast(String params) {
        final ToastBean bean = parseBean(params, ToastBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.showToast(bean);
                }
            }
        });
    }

    @JavascriptInterface
    public void loadH5(String params) {
        final H5Bean bean = parseBean(params, H5Bean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.openH5(bean);
                }
            }
        });
    }

    @JavascriptInterface
    public void loadH5WebApp(String params) {
        final H5WebAppBean h5WebAppBean = parseBean(params, H5WebAppBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.openH5WebApp(h5WebAppBean);
                }
            }
        });
    }

    /**
     * Unlike most methods, this runs on the calling thread and reads the delegate directly. With
     * no delegate, or with no bean, the page gets no reply.
     */
    @JavascriptInterface
    public void getRoomInfo(String params) {
        RoomInfoBean roomInfoBean = parseBean(params, RoomInfoBean.class, false);

        if (webAppApiDelegate != null) {
            String userType = webAppApiDelegate.getName();
            String roomInfo = RoomInfoBean.getRoomInfo(roomInfoBean, userType);

            if (roomInfoBean != null) {
                evalJs(roomInfoBean.callback, null, roomInfo);
            }
        }
    }

    /**
     * The bean receives this interface along with the parsed options.
     */
    @JavascriptInterface
    public void createAudioContext(final String params) {
        AudioOptionsBean audioBean = parseBean(params, AudioOptionsBean.class, false);

        if (audioBean != null) {
            audioBean.createAudioContext(this);
        }
    }

    /**
     * Play, pause and stop act on the parsed bean directly, with no delegate involved and no reply
     * to the page.
     */
    @JavascriptInterface
    public void playAudio(final String params) {
        AudioInfoBean audioBean = parseBean(params, AudioInfoBean.class, false);

        if (audioBean != null) {
            audioBean.play();
        }
    }

    @JavascriptInterface
    public void pauseAudio(final String params) {
        AudioInfoBean audioBean = parseBean(params, AudioInfoBean.class, false);

        if (audioBean != null) {
            audioBean.pause();
        }
    }

    @JavascriptInterface
    public void stopAudio(final String params) {
        AudioInfoBean audioBean = parseBean(params, AudioInfoBean.class, false);

        if (audioBean != null) {
            audioBean.stop();
        }
    }

    @JavascriptInterface
    public void showDialog(String params) {
        final DialogBean dialog = parseBean(params, DialogBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.showDialog(dialog);
                }
            }
        });
    }

    /**
     * Replies with the API list as the bean serializes it, with a null error. Nothing is sent if
     * parsing gives null.
     */
    @JavascriptInterface
    public void getSupportedApis(String params) {
        SupportedApiBean supportedApi = parseBean(params, SupportedApiBean.class, false);

        if (supportedApi != null) {
            String supportedApis = supportedApi.supportedApis2Json();
            evalJs(supportedApi.callback, null, supportedApis);
        }
    }

    /**
     * The timestamp string comes from the bean, and the reply goes out synchronously on the
     * calling thread.
     */
    @JavascriptInterface
    public void getCurrentTimestamp(String params) {
        TimeStampBean timeStamp = parseBean(params, TimeStampBean.class, false);

        if (timeStamp != null) {
            String ts = timeStamp.getCurrentTimeStamp();
            evalJs(timeStamp.callback, null, ts);
        }
    }

    /**
     * Table calls run synchronously through the bean. Create, drop, put and delete send no reply.
     */
    @JavascriptInterface
    public void createTable(String params) {
        TableBean table = parseBean(params, TableBean.class, false);

        if (table != null) {
            table.createTable();
        }
    }

    @JavascriptInterface
    public void dropTable(String params) {
        TableBean table = parseBean(params, TableBean.class, false);

        if (table != null) {
            table.dropTable();
        }
    }

    @JavascriptInterface
    public void putValuesToTable(String params) {
        PutValueBean putValue = parseBean(params, PutValueBean.class, false);

        if (putValue != null) {
            putValue.putValuesToTable();
        }
    }

    /**
     * A reply is sent only when the lookup returns a list, and an empty list is still serialized
     * and sent. A null result leaves the page callback uncalled.
     */
    @JavascriptInterface
    public void getValuesFromTable(String params) {
        List<KeyValue> values = null;
        GetValueBean getValue = parseBean(params, GetValueBean.class, false);

        if (getValue != null) {
            values = getValue.getValuesFromTable();
        }

        if (values != null) {
            evalJs(getValue.callback, null, GetValueBean.GetValues2Json(values));
        }

    }

    @JavascriptInterface
    public void deleteValuesFromTable(String params) {
        DeleteValueBean deleteValue = parseBean(params, DeleteValueBean.class, false);

        if (deleteValue != null) {
            deleteValue.deleteValuesFromTable();
        }
    }

    @JavascriptInterface
    public void setOnProto(String params) {
        final SetOnProtoBean bean = parseBean(params, SetOnProtoBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.setOnProto(bean);
                }
            }
        });
    }

    @JavascriptInterface
    public void setOnSimulateEnd(String params) {
        final SetOnSimulateEndBean simulateEndBean = parseBean(params, SetOnSimulateEndBean.class, false);

        run(new Runnable() {
            @Override
            public void run() {
                if (webAppApiDelegate != null) {
                    webAppApiDelegate.setOnSimulateEnd(simulateEndBean);
                }
            }
        });
    }

    /**
     * Registration is forwarded through run to the delegate, and the page gets no acknowledgement.
     */
    @JavascriptInterface
    public void registerEvent(String params) {
        final RegisterEventBean registerEventBean = parseBean(params, RegisterEventBean.class, false);
        run(new Runnable() {
            @Override
            public void run() {
                if(webAppApiDelegate != null) {
                    webAppApiDelegate.registerEvent(registerEventBean);
                }
            }
        });
    }

    /**
     * Sends a null error and the empty JSON object {} to the bean's callback as a bare
     * acknowledgement. It is skipped when the bean is null.
     */
    private void end(LiveBaseBean params) {
        if (params != null) {
            evalJs(params.callback, null, "{}");
        }
    }
}
