/*
 * Lists custom close codes 4000 to 4004 for the speaking WebSocket, each paired with a reason
 * text, and collects the close codes that count as valid in validCloseCodes.
 */
package com.vallenix.tutor.live.module.speaking;

import java.util.HashSet;
import java.util.Set;

/**
 * 口语功能之websocket
 */
public final class SpeakingWebSocket {
    /**
     * 合法的close code
     */
    public static final Set<Integer> validCloseCodes;

    /**
     * close reason
     */
    public enum StatusCode {
        /**
         * 连接失败
         */
        FAILURE(4000, "web socket connect onFailure"),

        /**
         * 连接关闭
         */
        ON_CLOSE(4001, "web socket connect onClose"),

        /**
         * 发消息异常
         */
        SEND_MSG_EXCEPTION(4002, "send message throws IO exception"),

        /**
         * 收到下行消息
         */
        ON_DOWN_STREAM_MESSAGE(4003, "downstream message received"),

        /**
         * 手动关闭
         */
        MANUAL_CLOSE(4004, "manual close");

        int code;
        String reason;

        private StatusCode(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    static {
        // Built once when the class loads. The set holds 1000, 1005, MANUAL_CLOSE (4004),
        // ON_DOWN_STREAM_MESSAGE (4003) and ON_CLOSE (4001), but not FAILURE (4000) or
        // SEND_MSG_EXCEPTION (4002), so a close with 4002 is not found in it.
        validCloseCodes = new HashSet();
        validCloseCodes.add(Integer.valueOf(1000));
        validCloseCodes.add(Integer.valueOf(1005));
        validCloseCodes.add(Integer.valueOf(StatusCode.MANUAL_CLOSE.code));
        validCloseCodes.add(Integer.valueOf(StatusCode.ON_DOWN_STREAM_MESSAGE.code));
        validCloseCodes.add(Integer.valueOf(StatusCode.ON_CLOSE.code));
    }
}
