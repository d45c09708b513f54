/*
 * Forwards replay-engine events to the handler held by the parent class as message codes 3001 to
 * 3005, one per callback. Simulated-room byte records are first decoded into user-data objects and
 * sent as one list. The other events pass their argument, or nothing, straight through.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReplayEngineHandlerCallback extends HandlerEngineCallback implements IReplayEngineCallback {

    private static final String TAG = "ReplayEngineCallback";

    public ReplayEngineHandlerCallback(Handler handler) {
        super(handler);
    }

    @Override
    public void onSyncMedia() {
        Log.d(TAG, "onSyncMedia");
        handler.obtainMessage(3001).sendToTarget();
    }

    @Override
    public void onSimulatedRoom(List<byte[]> datas) {
        Log.d(TAG, "onSimulatedRoom");
        try {
            // Records that parse to null are skipped, and an empty result is logged instead of
            // sent. An IOException from any record drops the whole batch, including records
            // already parsed.
            List<IUserData> userDatas = new ArrayList<>();
            for (byte[] bytes : datas) {
                IUserData userData = ProtoWriter.parse(new ByteArrayInputStream(bytes));
                if (userData != null) {
                    userDatas.add(userData);
                }
            }
            if (!userDatas.isEmpty()) {
                handler.obtainMessage(3002, userDatas).sendToTarget();
            } else {
                Log.e(TAG, "Parse user data null, may be protopuf updated");
            }
        } catch (IOException e) {
            Log.e(TAG, "parse user data failed");
        }
    }

    @Override
    public void onReplayLoadingStatus(boolean isLoading) {
        Log.d(TAG, "onReplayLoadingStatus");
        // The boolean is boxed into the message object, so the receiver reads it from obj rather
        // than arg1.
        handler.obtainMessage(3003, isLoading).sendToTarget();
    }

    @Override
    public void onMediaInfo(MediaInfo info) {
        Log.d(TAG, "onMediaInfo");
        handler.obtainMessage(3004, info).sendToTarget();
    }

    @Override
    public void onVideoLoadingStatus(int status) {
        Log.d(TAG, "onVideoLoadingStatus");
        // Message 3005 carries no argument; the status value is not attached.
        handler.obtainMessage(3005).sendToTarget();
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
