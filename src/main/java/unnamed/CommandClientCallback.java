/*
 * Turns command-channel events into messages on the given Handler, so that listeners handle them
 * on the handler's thread. Parsed user data becomes code 4000, connection state changes become
 * 4001 to 4004, and server time becomes 4005. A disconnect with error 200 is not forwarded.
 * Instead, the client given at construction is destroyed through LiveClient on the handler's
 * thread and the reference is cleared.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.vallenix.tutor.live.engine.client.LiveClient;
import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.command.ICommandClientCallback;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CommandClientCallback implements ICommandClientCallback {
    private static final String TAG = "apz";
    private Handler handler;
    CommandClient client;

    public CommandClientCallback(Handler handler, CommandClient client) {
        this.handler = handler;
        this.client = client;
    }

    @Override
    public void onUserData(byte[] data) {
        Log.d(TAG, "onUserData");
        try {
            // Bytes that parse to null are logged and dropped, and an IOException drops the
            // message too, so the handler never receives a null payload for code 4000.
            IUserData msg = ProtoWriter.parse(new ByteArrayInputStream(data));
            if (msg != null) {
                Log.i(TAG, "Receive user data : " + msg.toString());
                handler.obtainMessage(4000, msg).sendToTarget();
            } else {
                Log.e(TAG, "Parse user data null, may be protopuf updated");
            }
        } catch (IOException e) {
            Log.e(TAG, "parse user data failed");
        }
    }

    @Override
    public void onConnecting() {
        Log.d(TAG, "onConnecting");
        handler.obtainMessage(4001).sendToTarget();
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected");
        handler.obtainMessage(4002).sendToTarget();
    }

    @Override
    public void onReconnecting(String errmsg) {
        Log.d(TAG, "onReconnecting");
        handler.obtainMessage(4003, errmsg).sendToTarget();
    }

    @Override
    public void onDisconnected(int error, int errorSubCode, String extra) {
        Log.d(TAG, "onDisconnected");
        // Error 200 tears the client down rather than reporting it. Every other code goes to the
        // handler with error in arg1, the sub code in arg2 and extra as the object.
        if (error == 200) {
            if (client != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the runnable runs later, and an earlier posted
                        // teardown may already have destroyed and cleared the client.
                        if (client != null) {
                            LiveClient.getInstance().destroyCommandClient(client);
                            client = null;
                        }
                    }
                });
            }
        } else {
            handler.obtainMessage(4004,
                    error, errorSubCode, extra).sendToTarget();
        }
    }

    @Override
    public void onServerTimestamp(long timestamp) {
        handler.obtainMessage(4005, Long.valueOf(timestamp))
                .sendToTarget();
    }
}
