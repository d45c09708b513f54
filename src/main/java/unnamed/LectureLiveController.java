/*
 * Lecture-mode live controller. Video from another user is requested by sending StartReceive and
 * released by sending StopReceive as user data to the live engine, around the local
 * startReceiveVideo and stopReceiveVideo calls. Outgoing user data is serialized with ProtoWriter
 * to bytes and handed to the byte-array sendUserData. Nothing is sent while the controller is not
 * connected or has no engine.
 */
package unnamed;

import android.support.annotation.RequiresApi;
import android.view.View;

import com.vallenix.tutor.live.engine.BaseLiveController;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.MediaType;
import com.vallenix.tutor.live.engine.lecture.userdata.StartReceive;
import com.vallenix.tutor.live.engine.lecture.userdata.StopReceive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * lecture 模式
 */
public final class LectureLiveController extends BaseLiveController {
    public LectureLiveController() {
        super(BaseLiveController.LiveType.LECTURE);
    }

    /**
     * 讲座模式，通过发送StartReceive开始接收视频
     */
    @Override
    @RequiresApi(api = 19)
    public final void attachView(int userId, int mediaType, View videoView) {
        Logger.info("live play");

        // Both checks return without storing the view; isAttachedToWindow is the call that
        // requires API 19.
        if (videoView == null || !videoView.isAttachedToWindow()) {
            return;
        }

        if (liveEngine == null) {
            return;
        }
        this.view = videoView;
        try {
            // The request names the local user from ticket and the target user, and always asks
            // for VIDEO whatever mediaType is passed. A failure here is logged, and local
            // receiving still starts.
            StartReceive startReceive = new StartReceive();
            startReceive.setUserId(ticket.userId);
            startReceive.setMediaType(MediaType.VIDEO);
            startReceive.setTargetUserId(userId);
            sendUserData(startReceive);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        startReceiveVideo(userId, mediaType);
    }

    @Override
    public final void pauseVideo(int userId, int mediaType) {
        Logger.info("live pauseVideo");
        // This is the reverse of attachView's order: local receiving stops first, then the engine
        // is told.
        stopReceiveVideo(userId, mediaType);

        try {
            StopReceive stopReceive = new StopReceive();

            stopReceive.setUserId(ticket.userId);
            stopReceive.setMediaType(MediaType.VIDEO);
            stopReceive.setTargetUserId(userId);
            sendUserData(stopReceive);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    @Override
    public final EventLogger createLogger() {
        return LoggerFactory.getLogger("lectureInfo");
    }

    @Override
    public final void write(Object data) throws IOException {
        // Any object that is not an IUserData fails with a ClassCastException.
        IUserData userData = (IUserData) data;
        sendUserData(userData);
    }

    private void sendUserData(IUserData userData) throws IOException {
        Logger.info("send user data: " + String.valueOf(userData));
        logger
                .info("engine", "send", userData != null ? userData.getType() : "null",
                        "isConnected", connected, "liveEngine", liveEngine != null);
        // When offline or without an engine, the data is dropped after logging and callers get no
        // error.
        if (!connected || liveEngine == null) {
            return;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // An IOException from serialization propagates: attachView and pauseVideo catch it, while
        // write passes it on.
        ProtoWriter.write(os, userData);
        byte[] data = os.toByteArray();
        if (data != null) {
            sendUserData(data);
        } else {
            Logger.error("serialize failed when send user data");
        }
    }

}
