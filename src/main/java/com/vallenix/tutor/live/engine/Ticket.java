/*
 * Holds the identity and connection settings for a session: room, user, teacher, user-type and
 * app-type ids, signature, cookie and app version, plus connect type, engine params, team id,
 * feature and auth-extension bytes, a media-client flag, network type, scheduler host and a
 * slim-replay video flag. The public fields can be written directly or through their setters, and
 * both reach the same storage. LiveEngine.connect accepts a Ticket, and
 * CommandClientConfig.createConfig copies most of its values into a command-client config.
 */
package com.vallenix.tutor.live.engine;

import com.vallenix.tutor.live.common.data.BaseData;

public class Ticket extends BaseData{

    public int id;//用户信令客户端身份标识：房间号
    public int userId;//用户信令客户端身份标识：用户 ID
    public int teacherId;//用户信令客户端身份标识：老师 ID
    public int userType;//用户信令客户端身份标识：用户身份类型
    public int appType;//用户信令客户端身份标识：应用类型
    public String signature;//签名
    public String appVersion; //冗余信息：App VersionName
    public String cookie;
    /**
     * Starts at CONNECT_ALL's value 3. The setter takes any int, so values other than 1, 2 or 3
     * are stored without a check.
     */
    private int connectType = ConnectType.CONNECT_ALL.value;
    private String engineParams;
    private int teamId;
    /**
     * The getter and setter pass this array by reference, so later changes to it are seen by every
     * holder, including configs built from this ticket.
     */
    private byte[] featureSet;
    private byte[] authExtension;
    /**
     * teacherId has no getter or setter, so it can only be reached as a public field.
     */
    private boolean isSlimReplayWithVideo;  //轻互动直播回放模式下是否带屏。true：带屏，false：不带屏

    //传递使用 mediaclient 的参数
    private boolean useMediaClient;
    //网络类型
    private int networkType;
    // 调度器域名
    private String schedulerHost;

    /**
     * Numeric codes that are stored in connectType as a plain int; CONNECT_ALL's 3 is the bitwise
     * OR of TCP's 1 and UDP's 2.
     */
    public enum ConnectType {

        CONNECT_TCP(1),
        CONNECT_UDP(2),
        CONNECT_ALL(3);

        private int value;
        private ConnectType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns the raw int, not a ConnectType, so callers compare it against getValue().
     */
    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEngineParams() {
        return engineParams;
    }

    public void setEngineParams(String engineParams) {
        this.engineParams = engineParams;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public byte[] getFeatureSet() {
        return featureSet;
    }

    public void setFeatureSet(byte[] featureSet) {
        this.featureSet = featureSet;
    }

    public byte[] getAuthExtension() {
        return authExtension;
    }

    public void setAuthExtension(byte[] authExtension) {
        this.authExtension = authExtension;
    }

    public void setUseMediaClient(boolean useMediaClient) {
        this.useMediaClient = useMediaClient;
    }

    public boolean isUseMediaClient() {
        return useMediaClient;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setSchedulerHost(String host) {
        schedulerHost = host;
    }

    public String getSchedulerHost() {
        return schedulerHost;
    }

    /**
     * The boolean getter is named with get rather than is, which matters for any tool that finds
     * properties by name.
     */
    public boolean getSlimReplayWithVideo() {
        return isSlimReplayWithVideo;
    }

    public void setSlimReplayWithVideo(boolean slimReplayWithVideo) {
        isSlimReplayWithVideo = slimReplayWithVideo;
    }

}
