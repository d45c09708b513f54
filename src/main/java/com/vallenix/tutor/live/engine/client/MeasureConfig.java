/*
 * Describes one network measurement request for the native live client. getNowMeasureConfig fills
 * in the host app name and version, the engine version, the numeric network type and the scheduler
 * host. The fields have only getters. userRole keeps its default 1002 and roomId its default 0,
 * because getNowMeasureConfig does not set them.
 */
package com.vallenix.tutor.live.engine.client;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.DeviceEngine;

import unnamed.NetworkUtils;
import unnamed.WidgetRegistry;

public class MeasureConfig extends BaseData {

    private int userRole = 1002;
    private int roomId = 0;
    private int net;
    private String appVersion;
    private String engineVersion;
    private int productId;
    private String scheduleServer = "";

    public MeasureConfig() {

    }

    public int getUserRole() {
        return userRole;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getNet() {
        return net;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public int getProductId() {
        return productId;
    }

    public String getScheduleServer() {
        return scheduleServer;
    }

    public static MeasureConfig getNowMeasureConfig(){
        MeasureConfig mc = new MeasureConfig();
        // appVersion takes the host's getName value, and productId takes its getVersion value.
        mc.appVersion = WidgetRegistry.getHost().getName();
        mc.engineVersion = DeviceEngine.getEngineVersion();
        mc.net = NetworkUtils.getNetworkTypeCode();
        mc.productId = WidgetRegistry.getHost().getVersion();
        mc.scheduleServer = WidgetRegistry.getHost().getToken().replace("https://","").replace("http://","");
        return mc;
    }

}
