/*
 * Widget config data naming a web app by its id and the URL it opens; toString prints both for
 * logs.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfigData;

/**
 *
 * WEB 应用资源
 *
 */
public class AppResource extends WidgetConfigData {
    /**
     * 应用id
     */
    public int appId;

    /**
     * web应用打开的url
     */
    public String appResourceUrl;

    @Override
    public String toString() {
        return "AppResource{" +
                "appId=" + appId +
                ", appResourceUrl='" + appResourceUrl + '\'' +
                '}';
    }
}
