/*
 * Reports the API names the web page may call. At class load it collects the name of each method
 * declared on WebAppInterface with @JavascriptInterface, then adds the emit API name of every
 * WebEmit event. supportedApis2Json wraps the list in Apis for JSON.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.webkit.JavascriptInterface;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.module.webapp.jsinterface.WebAppInterface;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.ListUtils;

public class SupportedApiBean extends LiveBaseBean {

    /**
     * Static and filled once in the static block, so every instance reports the same list.
     */
    private static List<String> supportedApis = new ArrayList<String>();

    static {
        // getDeclaredMethods leaves out inherited methods, and overloaded methods add their name
        // once per overload.
        Method[] methods = WebAppInterface.class.getDeclaredMethods();
        if (!ListUtils.isEmpty(methods)) {
            for (Method method : methods) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    supportedApis.add(method.getName());
                }
            }
        }

        EventBean.WebEmit[] webEvents = EventBean.WebEmit.values();
        for (EventBean.WebEmit event : webEvents) {
            // E.g. JS_READY adds "emitJsReady".
            supportedApis.add(event.getApiName());
        }
    }

    static class Apis extends BaseData {
        private List<String> apis;

        Apis(final List<String> apis) {
            this.apis = apis;
        }
    }

    public String supportedApis2Json() {
        Apis apis = new Apis(supportedApis);
        return JsonUtils.toJson(apis);
    }
}
