/*
 * Parsed app data: the widget key, a config resource prefix, the web app URL and the app id.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * appData 解析
 */
public class WebAppData extends BaseData {

    public WidgetKey widgetKey;

    public String configResourcePrefix;

    public String appResourceUrl;

    public int appId;

}
