/*
 * Stages of entering a room, each holding a start message and a done message; the engine managers
 * post a step on the message bus with false as it starts and true once it finishes.
 */
package com.vallenix.tutor.live.room;

public enum EnterRoomStep {

    GET_ENGINE_SERVERS("获取服务地址...", "服务地址 √"),
    START_ENGINE("启动引擎...", "启动引擎 √"),
    CONNECT_TCP("连接数据服务...", "连接数据服务 √"),
    CONNECT_UDP("连接音频服务...", "连接音频服务 √"),
    GET_KEYNOTE("获取课件...", "当前课件 √"),
    GET_REPLAY_INFO("获取回放信息...", "回放信息 √"),
    GET_REPLAY_DATA("获取回放数据...", "回放数据 √"),
    ENTER_ROOM("进入教室...", "");

    private String startMsg;
    private String doneMsg;

    EnterRoomStep(String startMsg, String doneMsg) {
        this.startMsg = startMsg;
        this.doneMsg = doneMsg;
    }

    public final String getStartMsg() {
        return startMsg;
    }

    public final String getDoneMsg() {
        return doneMsg;
    }
}
