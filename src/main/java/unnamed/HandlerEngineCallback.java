/*
 * Turns engine callbacks into Messages on a Handler, so receivers handle them on that Handler's
 * thread instead of the engine's calling thread. Each callback logs under the subclass's getTag,
 * packs its arguments into what, arg1, arg2 or obj, and enqueues the message with sendToTarget.
 * Codes 1000 to 1005 line up with BaseReplayController.dispatchMessage. handler must be non-null
 * before the first callback arrives, since every method calls obtainMessage on it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.IBaseEngineCallback;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * AbstractEngineCallback。
 * 封装callback方法，将回调转为消息交给handler处理
 */
public abstract class HandlerEngineCallback implements IBaseEngineCallback {
    protected Handler handler;

    public HandlerEngineCallback(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces the target Handler; messages that are already queued stay on the old one.
     */
    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onUserData(byte[] data) {
        Log.d(getTag(), "onUserData");
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        IUserData userData = null;
        try {
            // Undecodable data is logged and dropped: neither a null parse result nor an
            // IOException posts anything.
            userData = ProtoWriter.parse(is);
            if (userData != null) {
                Log.i(getTag(), "Receive user data : " + userData.toString());
                handler.obtainMessage(1000, userData).sendToTarget();
            } else {
                Log.e(getTag(), "Parse user data null, may be protopuf updated");
            }
        } catch (IOException e) {
            Log.e(getTag(), "parse user data failed");
        }
    }

    @Override
    public void onError(int what, int extra) {
        Log.d(getTag(), "onError");
        // what goes in arg1 and extra goes in arg2, matching onError(type, errno) on the listener
        // side.
        handler.obtainMessage(1001, what, extra).sendToTarget();
    }

    @Override
    public void onVideoKeyframeReceived(int userId, int trackType) {
        Log.d(getTag(), "onVideoKeyframeReceived");
        Message msg = handler.obtainMessage(1002);
        msg.arg1 = userId;
        msg.arg2 = trackType;
        msg.sendToTarget();
    }

    @Override
    public void onEngineTrace(String trace, int level) {
        Log.d(getTag(), "onEngineTrace" + trace);
        Message msg = handler.obtainMessage(1003);
        msg.obj = trace;
        msg.arg1 = level;
        msg.sendToTarget();
    }

    @Override
    public void onBellCompletion(int streamId) {
        Log.d(getTag(), "onBellCompletion");
        Message msg = handler.obtainMessage(1004);
        msg.arg1 = streamId;
        msg.sendToTarget();
    }

    @Override
    public void onAVServiceStatusChanged(int requestId, int audioVideoType, int code) {
        Log.d(getTag(), "onAVServiceStatusChanged");
        // The raw type and status ints are mapped to enum values here, so the receiver gets a
        // single AVServiceStatus object.
        AVServiceStatus avServiceStatus =
                new AVServiceStatus(requestId, AVServiceStatus.AudioVideoType.get(audioVideoType),
                        AVServiceStatus.ServiceStatus.get(code));
        handler.obtainMessage(1005, avServiceStatus).sendToTarget();
    }

    public abstract String getTag();
}
