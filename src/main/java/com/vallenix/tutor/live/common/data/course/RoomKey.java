package com.vallenix.tutor.live.common.data.course;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * 进入直播间需要的认证信息
 */
public class RoomKey extends BaseData {
    /**
     * Plain public fields with no validation; any assigned value is kept as given.
     */
    public String tcpHost;  // 服务器地址
    public int tcpPort;     // 服务器端口
    public int userId;      // 用户 id
    public int userType;    // 用户类型
    public String signature;    // 一串字符串，用于 tcp 在建立连接时的认证
}
