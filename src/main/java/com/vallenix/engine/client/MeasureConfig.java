/*
 * Holds the values handed to nativeCreateMeasurer: app and engine versions, scheduler host, room,
 * network type, product id, and a user role translated from the caller's code. The fields are set
 * only in the constructor and are read through getters.
 */
package com.vallenix.engine.client;

public class MeasureConfig {
    /**
     * The constructor's switch always overwrites this default.
     */
    private int userRole = 1002;
    private int roomId = 0;
    private int net;

    private String appVersion;
    private String engineVersion;
    private int productId;

    private String scheduleServer;


    public MeasureConfig(String appVersion, String engineVersion,
                          String  schedulerHost,
                          int roomId,
                          int network,
                          int userRole,
                          int productId) {
        // Caller role codes map as follows: 2 becomes 1002, 1 and 4 become 1001, and anything else
        // becomes 1000. For example, a role of 3 is stored as 1000.
        switch (userRole) {
            case 2:
                this.userRole = 1002;
                break;
            case 1:
                this.userRole = 1001;
                break;
            case 4:
                this.userRole = 1001;
                break;
            default:
                this.userRole = 1000;
        }
        this.roomId = roomId;
        this.net = network;
        this.appVersion = appVersion;
        this.engineVersion = engineVersion;

        this.scheduleServer = schedulerHost;
        this.productId = productId;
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
}
